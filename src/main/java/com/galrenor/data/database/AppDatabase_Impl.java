/*
 * Room database implementation: it creates one instance of each of its three DAOs lazily, and it
 * builds the SQLite open helper and the invalidation tracker that watches the app's five tables.
 * It registers no auto-migrations, and each DAO class maps to an empty list.
 */
package com.galrenor.data.database;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import com.galrenor.database.AppDatabase;
import kotlin.jvm.internal.Intrinsics;
import unnamed.CacheStore2;
import unnamed.ChatDao;
import unnamed.HistoryDao;
import unnamed.ModelDao;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Volatile, so the unlocked first read in each create method sees a DAO that is fully built
    * once another thread has published it.
    */
   public volatile ChatDao chatSessionDao;
   public volatile ModelDao modelDao;
   public volatile HistoryDao chatMessageDao;

   /**
    * Double-checked locking: the fast path skips the lock once the DAO exists, and the second null
    * check inside the lock makes sure two threads that both pass the first check build only one
    * ChatDao.
    */
   @Override
   public final ChatDao createChatSessionDao() {
      if (this.chatSessionDao != null) {
         return this.chatSessionDao;
      } else {
         synchronized (this) {
            if (this.chatSessionDao == null) {
               this.chatSessionDao = new ChatDao(this);
            }

            return this.chatSessionDao;
         }
      }
   }

   @Override
   public final ModelDao createModelDao() {
      if (this.modelDao != null) {
         return this.modelDao;
      } else {
         synchronized (this) {
            if (this.modelDao == null) {
               this.modelDao = new ModelDao(this);
            }

            return this.modelDao;
         }
      }
   }

   @Override
   public final HistoryDao createChatMessageDao() {
      if (this.chatMessageDao != null) {
         return this.chatMessageDao;
      } else {
         synchronized (this) {
            if (this.chatMessageDao == null) {
               this.chatMessageDao = new HistoryDao(this);
            }

            return this.chatMessageDao;
         }
      }
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      // Both maps are empty, so the tracker registers no shadow tables or views and watches only
      // the five named tables.
      return new InvalidationTracker(
         this,
         new HashMap(0),
         new HashMap(0),
         new String[]{"chat_sessions", "chat_messages", "branch_selections", "ai_models", "input_history"}
      );
   }

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // IDENTITY_HASH is passed as both the identity hash and the legacy hash, so a schema opened
      // on disk is checked against this one value.
      RoomOpenHelper callback = new RoomOpenHelper(config, new CacheStore2(13, this), IDENTITY_HASH, IDENTITY_HASH);
      Context context = config.context;
      Intrinsics.checkNotNullParameter(context, "context");
      // This only dereferences the configured factory, so a null factory fails here; the helper
      // below is built directly instead of through that factory.
      config.sqliteOpenHelperFactory.getClass();
      return new FrameworkSQLiteOpenHelper(context, config.name, callback);
   }

   @Override
   public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
      return new ArrayList();
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   /**
    * Each of the three DAO classes maps to an empty list, so none of them declares further
    * required classes.
    */
   @Override
   public final Map getRequiredDaos() {
      Map daos = new HashMap();
      daos.put(ChatDao.class, Collections.emptyList());
      daos.put(HistoryDao.class, Collections.emptyList());
      daos.put(ModelDao.class, Collections.emptyList());
      return daos;
   }
}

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

import unnamed.CacheStore2;
import unnamed.ChatDao;
import unnamed.DatabaseConfig;
import unnamed.FrameworkOpenHelper;
import unnamed.MasterKeyHelper;
import unnamed.Request;
import unnamed.RequestBuilder;
import unnamed.RuntimeHelpers;
import unnamed.SupportDatabase;
import unnamed.TableChangeTracker;

/**
 * Database implementation that hands out one shared instance of each DAO and lists the tables,
 * DAOs and migrations for the base class.
 */
public final class AppDatabase_Impl extends AppDatabase {
   public volatile ChatDao chatSessionDao;
   public volatile RequestBuilder modelDao;
   public volatile Request chatMessageDao;

   @Override
   public final ChatDao createChatSessionDao() {
      // Double-checked locking. The volatile field lets the unlocked read see a fully built DAO,
      // and the lock keeps concurrent first callers from creating two.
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
   public final RequestBuilder createModelDao() {
      if (this.modelDao != null) {
         return this.modelDao;
      } else {
         synchronized (this) {
            if (this.modelDao == null) {
               this.modelDao = new RequestBuilder(this);
            }

            return this.modelDao;
         }
      }
   }

   @Override
   public final Request createChatMessageDao() {
      if (this.chatMessageDao != null) {
         return this.chatMessageDao;
      } else {
         synchronized (this) {
            if (this.chatMessageDao == null) {
               this.chatMessageDao = new Request(this);
            }

            return this.chatMessageDao;
         }
      }
   }

   @Override
   public final TableChangeTracker createInvalidationTracker() {
      // The five table names passed here are the tables the tracker is built with; both maps are
      // empty.
      return new TableChangeTracker(
         this,
         new HashMap(0),
         new HashMap(0),
         new String[]{"chat_sessions", "chat_messages", "branch_selections", "ai_models", "input_history"}
      );
   }

   @Override
   public final SupportDatabase createOpenHelper(DatabaseConfig config) {
      MasterKeyHelper callback = new MasterKeyHelper(config, new CacheStore2(13, this));
      Context context = config.context;
      RuntimeHelpers.checkNotNullParameter(context, "context");
      // getClass() only forces a NullPointerException when no open-helper factory is configured;
      // the factory itself is not used to build the helper.
      config.openHelperFactory.getClass();
      return new FrameworkOpenHelper(context, config.name, callback);
   }

   @Override
   public final List createAutoMigrations(LinkedHashMap autoMigrationSpecs) {
      return new ArrayList();
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public final Map getRequiredDaos() {
      // Every DAO class is registered, each with an empty list.
      Map daos = new HashMap();
      daos.put(ChatDao.class, Collections.emptyList());
      daos.put(Request.class, Collections.emptyList());
      daos.put(RequestBuilder.class, Collections.emptyList());
      return daos;
   }
}

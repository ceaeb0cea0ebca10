/*
 * Acts as a tagged union: each constructor fixes kind and stores that role's object in value, and
 * every interface method casts value to the type its role needs. Roles include Room's open helper
 * for five data tables, a disk cache for downloaded animation files, a protobuf field writer over
 * a CodedWriter, content-info wrappers and builders, insets listeners for an app bar, a
 * bottom-sheet dialog and a coordinator layout, menu and action-mode callbacks, a ViewModel
 * factory and an OkHttp callback that resumes a coroutine. The cache methods chain: findCachedFile
 * and writeCacheFile name files with cacheFileName and place them in the folder from
 * getCacheDirectory.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.db.SupportSQLiteDatabase;
import com.airbnb.lottie.network.FileExtension;
import com.galrenor.database.AppDatabase;
import androidx.core.util.Preconditions;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * One class serving many roles: kind says which, and value holds that role's state. Each method
 * casts value to its own role's type, so calling it on an instance of another kind throws
 * ClassCastException. Kind 13 is Room's open-helper delegate of the database held in value; the
 * database version 1 that every constructor passes to the delegate base is read for kind 13 only.
 */
public class CacheStore2 extends RoomOpenHelper.Delegate implements Renderable, ActionModeCallback, ListUpdateCallback, ContentInfoSource, Callback, ScaleCallbacks, RangeChangeCallback, OnApplyWindowInsetsListener, ActionItemListener, ViewModelProvider.Factory {
    public static final Object LOCK = new Object();
    /**
     * Fallback message-info factory, built with argument 1, which the default constructor branch
     * uses when the descriptor-based factory cannot be loaded by reflection.
     */
    public static final ProtoMessageInfoFactory SHARED_POOL = new ProtoMessageInfoFactory(1);
    // Selects which role this instance plays; each constructor sets it.
    public final int kind;
    /**
     * The role object for this kind, set by a constructor and cast by each method; for example
     * kind 14 holds a CodedWriter, kind 18 a ContentInfo and kind 20 a ConcurrentHashMap of
     * per-descriptor maps.
     */
    public Object value;
    // Kinds 7 and the coordinator kind: the insets last applied, since the views keep theirs private.
    public WindowInsetsCompat lastInsets;
    // The ActionMenuView kind: its callbacks, which the view does not expose.
    public ActionModeCallback menuCallback;
    /**
     * Host consulted by onActionItemClicked; while it is null that method returns false.
     */
    public ActionMenuHost menuHost;

    /**
     * Builds the roles that need no argument: 16 gets an idle connection pool, 20 an empty
     * concurrent map, 26 a null value, and any other number a composite protobuf message-info
     * factory.
     */
    public CacheStore2(int i) {
        super(1);
        this.kind = i;
        switch (i) {
            case 16: {
                // Kind 16 hands the shared task scheduler and minutes as the time unit to the
                // pool.
                TimeUnit timeUnit = TimeUnit.MINUTES;
                Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
                TaskScheduler taskScheduler = TaskScheduler.INSTANCE;
                this.value = new IdleConnectionPool(taskScheduler, timeUnit);
                return;
            }
            case 20:
                // 16 is only the initial capacity; the map grows as entries are added.
                this.value = new ConcurrentHashMap<>(16);
                return;
            case 26:
                this.value = null;
                return;
            default: {
                MessageInfoFactory descriptorFactory;
                try {
                    // The factory class is looked up by name, so this runs whether or not that
                    // class is present; getInstance is static, hence the null receiver and null
                    // arguments.
                    descriptorFactory = (MessageInfoFactory) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    // The descriptor-based factory is optional; fall back to the bundled one.
                    descriptorFactory = SHARED_POOL;
                }
                // DEFAULT is placed first and the reflected or fallback factory second in the
                // array the composite holds.
                MessageInfoFactory[] factories = {ProtoMessageInfoFactory.DEFAULT, descriptorFactory};
                CompositeMessageInfoFactory compositeFactory = new CompositeMessageInfoFactory();
                compositeFactory.a = factories;
                Charset charset = ProtoChecks.CHARSET;
                this.value = compositeFactory;
                return;
            }
        }
    }

    /**
     * Creates the five data tables with IF NOT EXISTS, so running it on a database that already
     * has them changes nothing, then stores the schema identity hash in room_master_table. Column
     * types, nullability and defaults here must match validateSchema exactly, otherwise opening
     * the database fails validation.
     */
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_sessions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `hasAiImages` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `content` TEXT NOT NULL, `isUserMessage` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `parentMessageId` INTEGER, `thinkingContent` TEXT, `imageUris` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `branch_selections` (`userMessageId` INTEGER NOT NULL, `selectedBranchId` INTEGER NOT NULL, `sessionId` INTEGER NOT NULL, PRIMARY KEY(`userMessageId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ai_models` (`id` TEXT NOT NULL, `providerId` TEXT NOT NULL, `modelId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `description` TEXT NOT NULL, `contextWindow` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL DEFAULT 0, `isVisibleInSelector` INTEGER NOT NULL DEFAULT 1, `isActive` INTEGER NOT NULL DEFAULT 0, `supportsVision` INTEGER NOT NULL DEFAULT 0, `supportsFiles` INTEGER NOT NULL DEFAULT 0, `supportsImageGeneration` INTEGER NOT NULL DEFAULT 0, `accessMask` TEXT NOT NULL DEFAULT '0000000', `addedTimestamp` INTEGER NOT NULL, `metadata` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `input_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `latex` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on row id 42 keeps a single hash row; a second run replaces it instead
        // of adding a duplicate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '19fc1325aeb3b9e74ad806a9aed4b5a9')");
    }

    /**
     * Builds a cache file name from a key and format: the temp flag alters the extension, non-word
     * characters are stripped from the key, and a stripped key longer than 242 minus the extension
     * length is replaced by its MD5 hex digest. The result is joined with the prefix
     * lottie_cache_, so the same key and format always give the same name.
     */
    public static String cacheFileName(String cacheKey, FileExtension format, boolean temp) {
        String extension = format.extension;
        if (temp) {
            extension = StringHelper.concat(".temp", extension);
        }
        // \W+ removes everything except letters, digits and underscore, so "a/b-c.json" becomes
        // "abcjson".
        String sanitizedCacheKey = cacheKey.replaceAll("\\W+", "");
        // The limit shrinks as the extension grows; a 5-character extension leaves 237 characters
        // for the key.
        int maxFileNameLength = 242 - extension.length();
        if (sanitizedCacheKey.length() > maxFileNameLength) {
            String fileName = null;
            try {
                // MD5 yields 16 bytes, printed by %02x as 32 lowercase hex characters, so any
                // over-long key maps to a fixed-length, repeatable name.
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] digest = messageDigest.digest(sanitizedCacheKey.getBytes());
                StringBuilder sb2 = new StringBuilder();
                for (byte b : digest) {
                    sb2.append(String.format("%02x", b));
                }
                fileName = sb2.toString();
            } catch (NoSuchAlgorithmException e) {
                // Without MD5 the stripped key is cut to exactly the limit instead.
                fileName = sanitizedCacheKey.substring(0, maxFileNameLength);
            }
            sanitizedCacheKey = fileName;
        }
        return StringHelper.join("lottie_cache_", sanitizedCacheKey, extension);
    }

    /**
     * Checks the five tables in turn by comparing an expected TableInfo with what TableInfo.read
     * finds, and returns a failed result at the first mismatch, naming that table and printing
     * both descriptions; success carries no message. Each Column takes name, type, not-null flag,
     * primary-key position (1 for the key column, 0 otherwise), default SQL text and a
     * created-from value.
     */
    public static ValidationResult validateSchema(SupportSQLiteDatabase db) {
        // The capacity of 6 matches the six chat_sessions columns.
        HashMap columnsBranchsel = new HashMap(6);
        columnsBranchsel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        columnsBranchsel.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        columnsBranchsel.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        columnsBranchsel.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, null, 1));
        columnsBranchsel.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", true, 0, null, 1));
        columnsBranchsel.put("hasAiImages", new TableInfo.Column("hasAiImages", "INTEGER", true, 0, null, 1));

        // Empty sets mean this table is expected to have no foreign keys and no indices.
        HashSet foreignKeysBranchsel_1 = new HashSet(0);
        HashSet indicesBranchsel_1 = new HashSet(0);
        TableInfo _infoBranchsel = new TableInfo("chat_sessions", columnsBranchsel, foreignKeysBranchsel_1, indicesBranchsel_1);
        TableInfo _existingBranchsel = TableInfo.read(db, "chat_sessions");
        // Returning here means later tables are not checked on this run.
        if (!_infoBranchsel.equals(_existingBranchsel)) {
            return new ValidationResult(false, "chat_sessions(com.galrenor.aae.aaf.aco).\n Expected:\n" + _infoBranchsel + "\n Found:\n" + _existingBranchsel);
        }

        HashMap columnsMessage = new HashMap(8);
        columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        columnsMessage.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, 1));
        columnsMessage.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
        columnsMessage.put("isUserMessage", new TableInfo.Column("isUserMessage", "INTEGER", true, 0, null, 1));
        columnsMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        // parentMessageId, thinkingContent and imageUris are the only nullable chat_messages
        // columns, matching the nullable columns in the CREATE statement.
        columnsMessage.put("parentMessageId", new TableInfo.Column("parentMessageId", "INTEGER", false, 0, null, 1));
        columnsMessage.put("thinkingContent", new TableInfo.Column("thinkingContent", "TEXT", false, 0, null, 1));
        columnsMessage.put("imageUris", new TableInfo.Column("imageUris", "TEXT", false, 0, null, 1));

        HashSet foreignKeysMessage = new HashSet(0);
        HashSet indicesMessage = new HashSet(0);
        TableInfo _infoMessage = new TableInfo("chat_messages", columnsMessage, foreignKeysMessage, indicesMessage);
        TableInfo _existingMessage = TableInfo.read(db, "chat_messages");
        if (!_infoMessage.equals(_existingMessage)) {
            return new ValidationResult(false, "chat_messages(com.galrenor.aae.aaf.acn).\n Expected:\n" + _infoMessage + "\n Found:\n" + _existingMessage);
        }

        HashMap columnsBranchs = new HashMap(3);
        columnsBranchs.put("userMessageId", new TableInfo.Column("userMessageId", "INTEGER", true, 1, null, 1));
        columnsBranchs.put("selectedBranchId", new TableInfo.Column("selectedBranchId", "INTEGER", true, 0, null, 1));
        columnsBranchs.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0, null, 1));

        HashSet foreignKeysBranchs = new HashSet(0);
        HashSet indicesBranchs = new HashSet(0);
        TableInfo infoNhanhs = new TableInfo("branch_selections", columnsBranchs, foreignKeysBranchs, indicesBranchs);
        TableInfo _existingBranchs = TableInfo.read(db, "branch_selections");
        if (!infoNhanhs.equals(_existingBranchs)) {
            return new ValidationResult(false, "branch_selections(com.galrenor.aae.aaf.acm).\n Expected:\n" + infoNhanhs + "\n Found:\n" + _existingBranchs);
        }

        HashMap columnsModel = new HashMap(15);
        columnsModel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        columnsModel.put("providerId", new TableInfo.Column("providerId", "TEXT", true, 0, null, 1));
        columnsModel.put("modelId", new TableInfo.Column("modelId", "TEXT", true, 0, null, 1));
        columnsModel.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, 1));
        columnsModel.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        columnsModel.put("contextWindow", new TableInfo.Column("contextWindow", "INTEGER", true, 0, null, 1));
        // Defaults are written as the SQL text of the DEFAULT clauses in createAllTables, so a
        // changed default must be changed in both places.
        columnsModel.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, "0", 1));
        columnsModel.put("isVisibleInSelector", new TableInfo.Column("isVisibleInSelector", "INTEGER", true, 0, "1", 1));
        columnsModel.put("isActive", new TableInfo.Column("isActive", "INTEGER", true, 0, "0", 1));

        columnsModel.put("supportsVision", new TableInfo.Column("supportsVision", "INTEGER", true, 0, "0", 1));        columnsModel.put("supportsFiles", new TableInfo.Column("supportsFiles", "INTEGER", true, 0, "0", 1));
        columnsModel.put("supportsImageGeneration", new TableInfo.Column("supportsImageGeneration", "INTEGER", true, 0, "0", 1));
        // The accessMask default keeps its SQL quotes, as in the CREATE statement.
        columnsModel.put("accessMask", new TableInfo.Column("accessMask", "TEXT", true, 0, "'0000000'", 1));        columnsModel.put("addedTimestamp", new TableInfo.Column("addedTimestamp", "INTEGER", true, 0, null, 1));
        columnsModel.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, 1));
        HashSet foreignKeysModel = new HashSet(0);
        HashSet indicesModel = new HashSet(0);
        TableInfo infoModel = new TableInfo("ai_models", columnsModel, foreignKeysModel, indicesModel);
        TableInfo existingModel = TableInfo.read(db, "ai_models");
        if (!infoModel.equals(existingModel)) {
            return new ValidationResult(false, "ai_models(com.galrenor.aae.acj.ack.acl).\n Expected:\n" + infoModel + "\n Found:\n" + existingModel);
        }

        HashMap columnsPromt = new HashMap(5);
        columnsPromt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        columnsPromt.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        columnsPromt.put("latex", new TableInfo.Column("latex", "TEXT", true, 0, null, 1));
        columnsPromt.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        columnsPromt.put("isPinned", new TableInfo.Column("isPinned", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysPromt = new HashSet(0);
        HashSet indicesPromt = new HashSet(0);
        TableInfo infoPromt = new TableInfo("input_history", columnsPromt, foreignKeysPromt, indicesPromt);
        TableInfo existingPromt = TableInfo.read(db, "input_history");
        if (!infoPromt.equals(existingPromt)) {
            return new ValidationResult(false, "input_history(com.galrenor.aai.aaf.acs).\n Expected:\n" + infoPromt + "\n Found:\n" + existingPromt);
        }
        // Reached only when every one of the five tables matched.
        return new ValidationResult(true, (String) null);
    }

    // Kind 13: the schema check above, and the open steps that need the database's own members.
    @Override
    public ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        return validateSchema(db);
    }

    /**
     * The drop goes through the database held in value, so value must be the AppDatabase of kind
     * 13.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        ((AppDatabase) this.value).dropAllTables(db);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        ((AppDatabase) this.value).onCreate(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        ((AppDatabase) this.value).onOpen(db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's helper removes full-text-search sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
    }

    /**
     * Two-level lookup: the map in value is keyed by descriptor, and each entry is itself a map
     * read with the fixed key from DescriptorKeys; a missing descriptor or a missing inner key
     * both give null.
     */
    public Object findByDescriptor(SerialDescriptor key2) {
        DescriptorKey key = DescriptorKeys.key;
        Intrinsics.checkNotNullParameter(key2, "descriptor");
        Object obj = ((ConcurrentHashMap) this.value).get(key2);
        if (obj != null) {
            Object obj2 = ((Map) obj).get(key);
            return obj2 != null ? obj2 : null;
        }
        return null;
    }

    /**
     * Kinds whose role object is built by the caller; value is stored as given, with no null
     * check.
     */
    public CacheStore2(int i, Object obj) {
        super(1);
        this.kind = i;
        this.value = obj;
    }

    /**
     * Looks for a finished cache file for the key, trying JSON, then ZIP, then GZIP, and returns
     * the first that exists or null. Files written by writeCacheFile carry temp names, which this
     * lookup never builds, so they are not returned.
     */
    public File findCachedFile(String str) {
        File file = new File(getCacheDirectory(), cacheFileName(str, FileExtension.JSON, false));
        if (file.exists()) {
            return file;
        }
        File file2 = new File(getCacheDirectory(), cacheFileName(str, FileExtension.ZIP, false));
        if (file2.exists()) {
            return file2;
        }
        File file3 = new File(getCacheDirectory(), cacheFileName(str, FileExtension.GZIP, false));
        if (file3.exists()) {
            return file3;
        }
        return null;
    }

    public void clearCache() {
        ((StoreHolder) this.value).store.clear();
    }

    /**
     * Returns the lottie_network_cache folder under the app's cache directory: a plain file with
     * that name is deleted first, then the folder is created if absent. Each call repeats these
     * steps, so it is called again for every lookup and write.
     */
    public File getCacheDirectory() {
        ContentCallback contentCallback = (ContentCallback) this.value;
        File file = new File(((Context) contentCallback.context).getCacheDir(), "lottie_network_cache");
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Tag with wire type 0 (varint), then one byte 1 or 0, which is the whole varint encoding of a
     * boolean.
     */
    public void writeBoolField(int i, boolean z) {
        CodedWriter codedWriter = (CodedWriter) this.value;
        codedWriter.writeTag(i, 0);
        codedWriter.writeByteNoTag((byte) (z ? 1 : 0));
    }

    /**
     * Wire type 2 marks a length-delimited field; the payload follows the tag.
     */
    public void writeBytesField(int i, KeyParameters keyParameters) {
        CodedWriter codedWriter = (CodedWriter) this.value;
        codedWriter.writeTag(i, 2);
        codedWriter.writeBytesNoTag(keyParameters);
    }

    /**
     * The raw IEEE bits go out as a fixed 64-bit value, so NaN payloads and -0.0 keep their exact
     * bits; the value comes before the field number in this call.
     */
    public void writeDoubleField(int i, double d) {
        CodedWriter codedWriter = (CodedWriter) this.value;
        codedWriter.writeFixed64(Double.doubleToRawLongBits(d), i);
    }

    /**
     * Tag with wire type 0, then the value through writeInt32NoTag, which decides how negatives
     * are encoded.
     */
    public void writeInt32Field(int i, int i2) {
        CodedWriter codedWriter = (CodedWriter) this.value;
        codedWriter.writeTag(i, 0);
        codedWriter.writeInt32NoTag(i2);
    }

    public void writeFixed32Field(int i, int i2) {
        ((CodedWriter) this.value).writeFixed32(i, i2);
    }

    /**
     * Parameter order here is value first, field number second, unlike the int writers.
     */
    public void writeFixed64Field(long j, int i) {
        ((CodedWriter) this.value).writeFixed64(j, i);
    }

    /**
     * The float's raw bits go out as a fixed 32-bit value; here the field number comes first.
     */
    public void writeFloatField(int i, float f) {
        CodedWriter codedWriter = (CodedWriter) this.value;
        codedWriter.writeFixed32(i, Float.floatToRawIntBits(f));
    }

    /**
     * A group has no length prefix: it is bracketed by a start tag (wire type 3) and an end tag
     * (wire type 4) with the same field number, and the schema writes the fields between them
     * through the writer's owner.
     */
    public void writeGroupField(int i, Object obj, MessageSchema messageSchema) {
        ProtoMessage protoMessage = (ProtoMessage) obj;
        CodedWriter codedWriter = (CodedWriter) this.value;
        codedWriter.writeTag(i, 3);
        messageSchema.writeFields(protoMessage, codedWriter.owner);
        codedWriter.writeTag(i, 4);
    }

    /**
     * Enums go out by number, exactly like int32 fields.
     */
    public void writeEnumField(int i, int i2) {
        CodedWriter codedWriter = (CodedWriter) this.value;
        codedWriter.writeTag(i, 0);
        codedWriter.writeInt32NoTag(i2);
    }

    public void writeVarInt64Field(long j, int i) {
        ((CodedWriter) this.value).writeVarint64(j, i);
    }

    /**
     * Links writer and adapter both ways: the writer's owner points back here, and
     * writeMessageField and writeGroupField pass that owner to the schema so nested fields go
     * through this same adapter.
     */
    public CacheStore2(CodedWriter codedWriter) {
        super(1);
        this.kind = 14;
        ProtoChecks.requireNonNull(codedWriter, "output");
        this.value = codedWriter;
        codedWriter.owner = this;
    }

    /**
     * Nested message: tag with wire type 2, then the message size from sizeOf, then its fields;
     * the size is computed first because the length prefix comes before the bytes.
     */
    public void writeMessageField(int i, Object obj, MessageSchema messageSchema) {
        ProtoMessage protoMessage = (ProtoMessage) obj;
        CodedWriter codedWriter = (CodedWriter) this.value;
        codedWriter.writeTag(i, 2);
        codedWriter.writeUInt32NoTag(protoMessage.sizeOf(messageSchema));
        messageSchema.writeFields(protoMessage, codedWriter.owner);
    }

    /**
     * Signed fixed values share the plain fixed writers, since only the bit pattern is written.
     */
    public void writeSFixed32Field(int i, int i2) {
        ((CodedWriter) this.value).writeFixed32(i, i2);
    }

    public void writeSFixed64Field(long j, int i) {
        ((CodedWriter) this.value).writeFixed64(j, i);
    }

    /**
     * Maps small negatives to small unsigned numbers: 0→0, -1→1, 1→2, -2→3. For -2: -2 >> 31 is
     * -1, -2 << 1 is -4, and -1 ^ -4 is 3.
     */
    public void writeSInt32Field(int i, int i2) {
        CodedWriter codedWriter = (CodedWriter) this.value;
        codedWriter.writeTag(i, 0);
        // ZigZag encoding
        codedWriter.writeUInt32NoTag((i2 >> 31) ^ (i2 << 1));
    }

    /**
     * The same ZigZag mapping on 64 bits, then written as a varint; for -1: (-1) ^ (-2) = 1.
     */
    public void writeSInt64Field(long j, int i) {
        ((CodedWriter) this.value).writeVarint64((j >> 63) ^ (j << 1), i);
    }

    /**
     * Kind 1 requires a keyset name and throws IllegalArgumentException without one. With no
     * preference file name it opens the default shared preferences, otherwise the named file in
     * private mode (0); the editor it opens is not kept, and value becomes the config's container.
     */
    public CacheStore2(KeysetConfig keysetConfig) {
        super(1);
        this.kind = 1;
        Context context = keysetConfig.context;
        String str = (String) keysetConfig.keysetName;
        String str2 = (String) keysetConfig.prefName;
        if (str == null) {
            throw new IllegalArgumentException("keysetName cannot be null");
        }
        Context applicationContext = context.getApplicationContext();
        (str2 == null ? PreferenceManager.getDefaultSharedPreferences(applicationContext) : applicationContext.getSharedPreferences(str2, 0)).edit();
        this.value = keysetConfig.container;
    }

    /**
     * Kind 17 starts a ContentInfo builder for the clip and source; setExtras, setLinkUri and
     * setContentFlags fill it and buildContentInfo finishes it.
     */
    public CacheStore2(ClipData clipData, int i) {
        super(1);
        this.kind = 17;
        this.value = ContentInfoHelper.createContentInfoBuilder(clipData, i);
    }

    /**
     * Copies the stream into a temp-named file in 1 KB chunks and returns that file. Nested
     * finally blocks close the output stream and then the input stream even when reading or
     * writing throws. findCachedFile looks only for non-temp names, so it does not return this
     * file.
     */
    public File writeCacheFile(String str, InputStream inputStream, FileExtension cacheFormat) throws IOException {
        File file = new File(getCacheDirectory(), cacheFileName(str, cacheFormat, true));
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] bArr = new byte[1024];
                while (true) {
                    // read returns -1 only at end of stream; a read of zero bytes just loops
                    // again.
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.flush();
                return file;
            } finally {
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    /**
     * Unsigned 32-bit value written as a varint after a wire-type-0 tag.
     */
    public void writeUInt32Field(int i, int i2) {
        CodedWriter codedWriter = (CodedWriter) this.value;
        codedWriter.writeTag(i, 0);
        codedWriter.writeUInt32NoTag(i2);
    }

    public void writeUInt64Field(long j, int i) {
        ((CodedWriter) this.value).writeVarint64(j, i);
    }

    /**
     * A changed submenu first closes its root menu (false: not all menus), then the change goes to
     * the holder's callback if one is set.
     */
    @Override
    public void onChildChanged(MenuBuilder menu, boolean z) {
        if (menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder) menu).getRootMenu().close(false);
        }
        ActionModeHolder actionModeHolder = (ActionModeHolder) this.value;
        Renderable renderable = actionModeHolder.callback;
        if (renderable != null) {
            renderable.onChildChanged(menu, z);
        }
    }

    /**
     * Scans every initializer and uses the one whose class equals the requested class; the loop
     * does not stop early, so with several matches the last one wins. A match whose result is not
     * a ViewModel counts as no match and leads to the exception.
     */
    @Override
    public ViewModel create(Class cls, CreationExtras creationExtras) {
        ViewModel initializer = null;
        for (InitializerEntry initializerEntry : (InitializerEntry[]) this.value) {
            if (Intrinsics.areEqual(initializerEntry.a, cls)) {
                Object create = initializerEntry.b.create(creationExtras);
                initializer = create instanceof ViewModel ? (ViewModel) create : null;
            }
        }
        if (initializer != null) {
            return initializer;
        }
        throw new IllegalArgumentException("No initializer set for given class " + cls.getName());
    }

    /**
     * Resumes the waiting coroutine with the response as its successful result.
     */
    @Override
    public void onResponse(Call call, Response response) {
        ((Continuation) this.value).resumeWith(response);
    }

    @Override
    public ClipData getClipData() {
        return ((ContentInfo) this.value).getClip();
    }

    /**
     * Kind 29 picks one implementation on API 25 and higher and another below; both receive the
     * same content URI, description and second URI.
     */
    public CacheStore2(Uri uri, ClipDescription clipDescription, Uri uri2) {
        super(1);
        this.kind = 29;
        this.value = Build.VERSION.SDK_INT >= 25 ? new InputContentInfoWrapper(uri, clipDescription, uri2) : new InputContentInfoBase(uri, clipDescription, uri2);
    }

    /**
     * Builds the platform ContentInfo and wraps it in a kind-18 instance, so getters such as
     * getClipData work on the result.
     */
    @Override
    public ContentInfoWrapper buildContentInfo() {
        return new ContentInfoWrapper(new CacheStore2(((ContentInfo.Builder) this.value).build()));
    }

    /**
     * A null argument throws NullPointerException here rather than in a later getter.
     */
    public CacheStore2(ContentInfo contentInfo) {
        super(1);
        this.kind = 18;
        Objects.requireNonNull(contentInfo);
        this.value = (ContentInfo) contentInfo;
    }

    /**
     * Kind 7 updates an app bar, kind 11 a bottom-sheet dialog, and every other kind treats value
     * as a CoordinatorLayout; each branch returns the incoming insets unchanged, so none consumes
     * them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        switch (this.kind) {
            case 7:
                AppBarLayout appBarLayout = (AppBarLayout) this.value;
                // Insets count only when the bar fits system windows; otherwise null is stored, so
                // a bar that ignores them ends with lastInsets null.
                WindowInsetsCompat windowInsetsCompat2 = appBarLayout.getFitsSystemWindows() ? windowInsetsCompat : null;
                // The bar's own inset fields are not public, so the last insets are kept here.
                if (!Objects.equals(this.lastInsets, windowInsetsCompat2)) {
                    this.lastInsets = windowInsetsCompat2;
                    // The bar draws only with a status-bar foreground and a top inset above 0; a
                    // 24-pixel top inset plus a foreground gives willNotDraw false.
                    appBarLayout.setWillNotDraw(!(appBarLayout.getStatusBarForeground() != null && windowInsetsCompat2 != null && windowInsetsCompat2.getSystemWindowInsetTop() > 0));
                    appBarLayout.requestLayout();
                }
                return windowInsetsCompat;
            case 11:
                ScreenPickerDialog screenPickerDialog = (ScreenPickerDialog) this.value;
                // The previous listener is unregistered from the sheet behavior first, so two
                // listeners never track the same sheet.
                WindowInsetsListener windowInsetsListener = screenPickerDialog.insetsListener;
                if (windowInsetsListener != null) {
                    screenPickerDialog.behavior.removeBottomSheetCallback(windowInsetsListener);
                }
                // A fresh listener is built on each call because it takes the insets in its
                // constructor.
                screenPickerDialog.insetsListener = new WindowInsetsListener(screenPickerDialog.insetsTarget, windowInsetsCompat);
                screenPickerDialog.insetsListener.attach(screenPickerDialog.getWindow());
                BottomSheetBehavior bottomSheetBehavior = screenPickerDialog.behavior;
                WindowInsetsListener windowInsetsListener2 = screenPickerDialog.insetsListener;
                // addBottomSheetCallback skips a callback that is already registered.
                bottomSheetBehavior.addBottomSheetCallback(windowInsetsListener2);
                return windowInsetsCompat;
            default:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.value;
                // Redraws and relayouts only when the insets differ from the stored ones.
                // The layout's own inset fields are not public, so the last insets are kept here.
                if (!Objects.equals(this.lastInsets, windowInsetsCompat)) {
                    this.lastInsets = windowInsetsCompat;
                    // willNotDraw stays true only when there is neither a top inset to draw behind
                    // nor a view background.
                    boolean drawStatusBarBackground = windowInsetsCompat.getSystemWindowInsetTop() > 0;
                    coordinatorLayout.setWillNotDraw(!drawStatusBarBackground && coordinatorLayout.getBackground() == null);
                    WindowInsetsCompat windowInsetsImpl = windowInsetsCompat;
                    if (!windowInsetsImpl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            if (childAt.getFitsSystemWindows() && ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior() != null && windowInsetsImpl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return windowInsetsCompat;
        }
    }

    @Override
    public int getContentFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.value;
    }

    /**
     * j, k, l and onChanged only relay their arguments to the notifier in the holder in value.
     */
    @Override
    public void j(int i, int i2) {
        ((ListNotifierHolder) this.value).notifier.f(i, i2);
    }

    @Override
    public void k(int i, int i2) {
        ((ListNotifierHolder) this.value).notifier.e(i, i2);
    }

    @Override
    public void l(int i, int i2) {
        ((ListNotifierHolder) this.value).notifier.c(i, i2);
    }

    /**
     * Kind 22 checks the field for null with the given message before wrapping it in the holder.
     */
    public CacheStore2(EditText editText) {
        super(1);
        this.kind = 22;
        Preconditions.checkNotNull(editText, "editText cannot be null");
        this.value = new MultiStateHolder(editText, 15);
    }

    /**
     * Kind 28 keeps the array itself, so later changes to its entries are seen by create.
     */
    public CacheStore2(InitializerEntry[] initializerEntryArr) {
        super(1);
        this.kind = 28;
        Intrinsics.checkNotNullParameter(initializerEntryArr, "initializers");
        this.value = initializerEntryArr;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
        // The IOException becomes a failed Result, so the resumed coroutine throws it at its
        // suspension point.
        Object failure = kotlin.ResultKt.createFailure(iOException);
        ((Continuation) this.value).resumeWith(failure);
    }

    /**
     * Count, flag-count and scale callbacks are accepted and ignored.
     */
    @Override
    public void onSetCount(int i) {
    }

    @Override
    public void onCreateMenu(MenuBuilder menu) {
        // Forwarded only when a callback has been set; otherwise menu creation is ignored here.
        ActionModeCallback actionModeCallback = this.menuCallback;
        if (actionModeCallback != null) {
            actionModeCallback.onCreateMenu(menu);
        }
    }

    /**
     * Kind 23 checks the view for null with the given message before wrapping it.
     */
    public CacheStore2(TextView textView) {
        super(1);
        this.kind = 23;
        Preconditions.checkNotNull(textView, "textView cannot be null");
        this.value = new EmojiTextViewWrapper(textView);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setContentExtras((ContentInfo.Builder) this.value, bundle);
    }

    @Override
    public void onSetFlagsCount(int i) {
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setContentLinkUri((ContentInfo.Builder) this.value, uri);
    }

    @Override
    public boolean onActionItemClicked(MenuBuilder menu, MenuItem menuItem) {
        // With no host this returns false. Otherwise it returns true as soon as one entry's menu
        // reports areAnyMenusShown.
        ActionMenuHost actionMenuHost = this.menuHost;
        boolean z = false;
        if (actionMenuHost != null) {
            Toolbar toolbar = ((ToolbarHost) actionMenuHost).d;
            Iterator it = ((ToolbarHost) actionMenuHost).menuEntries.iterator();
            while (true) {
                if (!it.hasNext()) {
                    z = false;
                    break;
                }
                if (((MenuEntry) it.next()).a.areAnyMenusShown()) {
                    z = true;
                    break;
                }
            }
            // The toolbar's own click listener is only asked when no menu entry handled the item.
            if (!z) {
                ToolbarMenuClickListener clickListener = ((ToolbarHost) actionMenuHost).clickListener;
                if (clickListener != null) {
                    z = ((MenuHostImpl) clickListener).presenter.listener.onMenuItemSelected(0, menuItem);
                }
            }
        }
        return z;
    }

    @Override
    public int getContentSource() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public String toString() {
        // Kind 18 prints the wrapped ContentInfo in braces; all other kinds use the inherited
        // form.
        switch (this.kind) {
            case 18:
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void cancelPendingUpdate(MenuBuilder menu, MenuItem menuItem) {
        ((DelayedUpdateQueue) this.value).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public void onChanged(int i, int i2, Object obj) {
        ((ListNotifierHolder) this.value).notifier.d(i, i2, obj);
    }

    @Override
    public void onSetScale(int i, float f) {
    }

    @Override
    public boolean onNodeSelected(MenuBuilder menu) {
        // Selecting the holder's own mode menu returns false; any other menu must be a
        // SubMenuBuilder, whose item id is saved as lastSelected before the callback decides.
        ActionModeHolder actionModeHolder = (ActionModeHolder) this.value;
        if (menu == actionModeHolder.mode) {
            return false;
        }
        actionModeHolder.lastSelected = ((SubMenuBuilder) menu).getItem().getItemId();
        Renderable renderable = actionModeHolder.callback;
        return renderable != null ? renderable.onNodeSelected(menu) : false;
    }

    @Override
    public void scheduleUpdate(MenuBuilder menu, MenuUpdate menuUpdate) {
        // Clears pending updates, finds the menu among the entries and, if present, posts a task
        // 200 ms ahead with the menu as token, passing the next entry along; a menu not in the
        // list leaves nothing posted.
        DelayedUpdateQueue delayedUpdateQueue = (DelayedUpdateQueue) this.value;
        // A null token removes every pending callback and message, not just this menu's.
        delayedUpdateQueue.handler.removeCallbacksAndMessages(null);
        ArrayList arrayList = delayedUpdateQueue.entries;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            if (i < size) {
                if (menu == ((UpdateEntry) arrayList.get(i)).item) {
                    break;
                }
                i++;
            } else {
                i = -1;
                break;
            }
        }
        if (i == -1) {
            return;
        }
        // With three entries and the menu at index 2, i + 1 = 3 is not below size 3, so the next
        // entry is null.
        UpdateEntry updateEntry = i + 1 < arrayList.size() ? (UpdateEntry) arrayList.get(i + 1) : null;
        DelayedUpdateTask delayedUpdateTask = new DelayedUpdateTask(this, updateEntry, menuUpdate, menu);
        // postAtTime expects this uptime clock, which does not count deep sleep.
        long uptimeMillis = SystemClock.uptimeMillis() + 200;
        Handler handler = delayedUpdateQueue.handler;
        handler.postAtTime(delayedUpdateTask, menu, uptimeMillis);
    }

    @Override
    public void setContentFlags(int i) {
        ContentInfoHelper.setContentFlags((ContentInfo.Builder) this.value, i);
    }
}

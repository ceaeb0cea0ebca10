/*
 * Zero-argument function whose invoke runs one of several unrelated tasks chosen by kind, reading
 * its inputs from payload and extra, whose types must match the kind. Kinds 0 and 3 start another
 * activity, 1 hands a token to a dialog's callback, 2 and the default (7) produce serialization
 * descriptors, 4 builds the JSON name-to-element-index map for a descriptor, 5 resumes a
 * continuation at most once and 6 unregisters a network callback. The two extra constructors fix
 * kind 2 and kind 7 with their set names.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNames;
import kotlinx.serialization.json.JsonNamingStrategy;
import kotlinx.serialization.json.internal.JsonNamesMapKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.galrenor.R;
import com.galrenor.account.AccountActivity;
import com.galrenor.ai.ChatActivity;
import com.galrenor.calculator.CalculatorActivity;
import com.galrenor.solver.MainActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class MultiTask extends LambdaBase implements Function0 {
   public final int kind;
   public final Object payload;
   public final Object extra;

   public MultiTask(Object payload, int kind, Object extra) {
      super(0);
      this.kind = kind;
      this.payload = payload;
      this.extra = extra;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0: {
            ChatActivity activity = (ChatActivity) payload;
            Intent intent = new Intent(activity, AccountActivity.class);
            intent.setFlags(131072);
            // Custom enter and exit animations go in as options; the launch goes through extra, so
            // extra must also be a ChatActivity.
            ActivityOptions options = ActivityOptions.makeCustomAnimation(activity, R.anim.custom_slide_in_right, R.anim.custom_no_animation);
            ((ChatActivity) extra).startActivity(intent, options.toBundle());
            return Unit.INSTANCE;
         }
         case 1: {
            TokenDialogFragment dialog = (TokenDialogFragment) payload;
            AtomicActivityResultCallback callback = dialog.callback;
            // The token is only delivered when a callback is set, but dialog.H(false, false) runs
            // either way.
            if (callback != null) {
               String token = (String) extra;
               Intrinsics.checkNotNullExpressionValue(token, "$token");
               callback.k(token);
            }

            dialog.H(false, false);
            return Unit.INSTANCE;
         }
         case 2: {
            uo serializer = (uo) payload;
            SerialDescriptor cached = serializer.b;
            SerialDescriptor descriptor = cached;
            // A descriptor already held in b is returned as is; otherwise one is built with an
            // element per enum constant, named by name(), and returned without being stored in b.
            if (cached == null) {
               Enum[] values = serializer.a;
               int count = values.length;
               String serialName = (String) extra;
               EnumDescriptor enumDescriptor = new EnumDescriptor(serialName, count);

               for (Enum value : values) {
                  enumDescriptor.addElement(value.name(), false);
               }

               descriptor = enumDescriptor;
            }

            return descriptor;
         }
         case 3: {
            MainActivity activity = (MainActivity) payload;
            MultiStateHolder helper = activity.navigationHelper;
            // An unset navigationHelper throws the Kotlin uninitialized-property exception.
            if (helper == null) {
               Intrinsics.throwUninitializedPropertyAccessException("navigationHelper");
               throw null;
            }

            Context context = (HostActivity) helper.primary;
            Intent intent = new Intent(context, CalculatorActivity.class);
            intent.setFlags(131072);
            context.startActivity(intent, helper.H().toBundle());
            View view = (View) extra;
            ViewActionRunnable runnable = new ViewActionRunnable(activity, 10);
            // After the launch, ViewActionRunnable(activity, 10) is posted on the view to run 300
            // ms later.
            view.postDelayed(runnable, 300L);
            return Unit.INSTANCE;
         }
         case 4: {
            LinkedHashMap names = new LinkedHashMap();
            Map result = names;
            Json json = (Json) extra;
            boolean ignoreCase = json.getConfiguration().getDecodeEnumsCaseInsensitive();
            SerialDescriptor descriptor = (SerialDescriptor) payload;
            int lowercase;
            // Lowercase mode needs both case-insensitive enum decoding in the Json configuration
            // and an enum descriptor; other descriptors keep names as written.
            if (ignoreCase && Intrinsics.areEqual(descriptor.getKind(), SerialKind.ENUM.INSTANCE)) {
               lowercase = 1;
            } else {
               lowercase = 0;
            }

            JsonNamingStrategy strategy = JsonNamesMapKt.namingStrategy(descriptor, json);
            int elementCount = descriptor.getElementsCount();

            for (int index = 0; index < elementCount; index++) {
               Iterable annotations = descriptor.getElementAnnotations(index);
               ArrayList matching = new ArrayList();

               for (Object annotation : annotations) {
                  if (annotation instanceof JsonNames) {
                     matching.add(annotation);
                  }
               }

               int matchCount = matching.size();
               String elementName = null;
               JsonNames jsonNames;
               // Alternative names are used only when the element carries exactly one JsonNames
               // annotation; with none or several they are ignored.
               if (matchCount == 1) {
                  jsonNames = (JsonNames) matching.get(0);
               } else {
                  jsonNames = null;
               }

               if (jsonNames != null) {
                  String[] alternatives = jsonNames.names();
                  if (alternatives != null) {
                     int alternativeCount = alternatives.length;

                     for (int i = 0; i < alternativeCount; i++) {
                        String alternative = alternatives[i];
                        String name = alternative;
                        if (lowercase != 0) {
                           name = alternative.toLowerCase(Locale.ROOT);
                           Intrinsics.checkNotNullExpressionValue(name, "toLowerCase(...)");
                        }

                        putOrThrow(names, descriptor, name, index);
                     }
                  }
               }

               // The element's own name is added in lowercase mode, or as mapped by the naming
               // strategy when one is set. Otherwise only the alternatives go in.
               if (lowercase != 0) {
                  elementName = descriptor.getElementName(index).toLowerCase(Locale.ROOT);
                  Intrinsics.checkNotNullExpressionValue(elementName, "toLowerCase(...)");
               } else if (strategy != null) {
                  elementName = strategy.serialNameForJson(descriptor, index, descriptor.getElementName(index));
               }

               // Worked example: enum element 0 named RED with JsonNames("crimson") in lowercase
               // mode maps "crimson" and "red" to 0; with no lowercase mode and no strategy only
               // "crimson" goes in.
               if (elementName != null) {
                  putOrThrow(names, descriptor, elementName, index);
               }
            }

            // A map left empty is swapped for the shared empty map.
            return result.isEmpty() ? MapsKt.emptyMap() : result;
         }
         case 5: {
            BooleanHolder holder = (BooleanHolder) payload;
            // The flag makes the resume one-shot: the first call sets it and resumes the
            // continuation, later calls do nothing.
            if (!holder.value) {
               holder.value = true;
               ((Continuation) extra).resumeWith(null);
            }

            return Unit.INSTANCE;
         }
         case 6: {
            ((ConnectivityManager) ((ViewHelper) payload).target).unregisterNetworkCallback((ConnectivityManager.NetworkCallback) extra);
            return Unit.INSTANCE;
         }
         default: {
            String serialName = (String) payload;
            ObjectSerializer flow = (ObjectSerializer) extra;
            // Passes payload as the serial name, OBJECT as kind, an empty descriptor array and
            // ActionHandler(5, flow) to Utils.createSerialDescriptor and returns its result.
            return Utils.createSerialDescriptor(serialName, StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], new ActionHandler(5, flow));
         }
      }
   }

   /**
    * Kind 2 with a set serial name passed as extra.
    */
   public MultiTask(uo serializer) {
      super(0);
      this.kind = 2;
      this.payload = serializer;
      this.extra = "com.galrenor.acc.acf";
   }

   /**
    * Kind 7 uses "kotlin.Unit" as the serial name, so invoke takes the default branch.
    */
   public MultiTask(ObjectSerializer flow) {
      super(0);
      this.kind = 7;
      this.payload = "kotlin.Unit";
      this.extra = flow;
   }

   /** Adds name for element index; a name that already belongs to another element is an error. */
   private static void putOrThrow(Map names, SerialDescriptor descriptor, String name, int index) {
      String entity = Intrinsics.areEqual(descriptor.getKind(), SerialKind.ENUM.INSTANCE) ? "enum value" : "property";
      // Any name already in the map throws, even when it maps to the same element, e.g.
      // JsonNames("red") on RED in lowercase mode; the message says enum value or property by
      // descriptor kind.
      if (names.containsKey(name)) {
         throw new SerializationException("The suggested name '" + name + "' for " + entity + " " + descriptor.getElementName(index)
               + " is already one of the names for " + entity + " " + descriptor.getElementName((Integer) names.get(name)) + " in " + descriptor);
      }
      names.put(name, index);
   }
}

package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class AnimationComposition {
   public final xF performanceTracker = new xF();
   public final HashSet warnings = new HashSet<>();
   public Fz layerModel;
   public List layers;
   public JM markers;
   public Map characterMap;
   public Map fontMap;
   public List fontList;
   public Map imageMap;
   public Rect bounds;
   public float startFrame;
   public float endFrame;
   public float frameRate;
   public boolean performanceEnabled;
   public int depth = 0;
   public float scaleFactor;

   public final void addWarning(String warning) {
      Log2.b(warning);
      this.warnings.add(warning);
   }

   public final float getDuration() {
      // Frame span over frame rate, in milliseconds, truncated to whole ms: frames 0 to 90 at 30
      // fps give 3000.
      return (float)((long)((this.endFrame - this.startFrame) / this.frameRate * 1000.0F));
   }

   /**
    * Rescales every image asset only when Errors.c differs from the scale the assets were last
    * built for, then records the new scale.
    */
   public final Map getScaledImages() {
      float scale = Errors.c();
      if(scale != this.scaleFactor) {
         Iterator iterator = this.imageMap.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            Map images = this.imageMap;
            String key = (String)entry.getKey();
            eA asset = (eA)entry.getValue();
            // ratio is old scale over new scale. For example, a 100 px asset stored at scale 2
            // becomes 50 px at scale 4.
            float ratio = this.scaleFactor / scale;
            int width = (int)((float)asset.a * ratio);
            int height = (int)((float)asset.b * ratio);
            String assetE = asset.e;
            String assetC = asset.c;
            String assetD = asset.d;
            eA scaledAsset = new eA(width, height, assetC, assetD, assetE);
            Bitmap bitmap = asset.f;
            if(bitmap != null) {
               scaledAsset.f = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }

            images.put(key, scaledAsset);
         }
      }

      this.scaleFactor = scale;
      return this.imageMap;
   }

   public final HA findFont(String name) {
      int size = this.fontList.size();

      for(int i = 0; i < size; ++i) {
         HA entry = (HA)this.fontList.get(i);
         String entryName = entry.a;
         // Names match ignoring case, and also when the stored name ends in one trailing carriage
         // return.
         if(entryName.equalsIgnoreCase(name) || entryName.endsWith("\r") && entryName.substring(0, entryName.length() - 1).equalsIgnoreCase(name)) {
            return entry;
         }
      }

      return null;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("LottieComposition:\n");
      Iterator iterator = this.layers.iterator();

      while(iterator.hasNext()) {
         builder.append(((Zx)iterator.next()).a("\t"));
      }

      return builder.toString();
   }
}

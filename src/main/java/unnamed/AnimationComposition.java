/*
 * Holds a parsed animation's layers, markers, fonts, characters and images with its frame range
 * and rate, and answers queries on them. getDuration turns the frame range into milliseconds,
 * getScaledImages resizes image assets when the density scale differs from the one kept in
 * scaleFactor, findFont looks a font entry up by name, and toString dumps every layer.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.PerformanceTracker;
import com.airbnb.lottie.model.Marker;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.utils.Utils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public final class AnimationComposition {
   public final PerformanceTracker performanceTracker = new PerformanceTracker();
   /**
    * A set, so a repeated warning is stored once even though addWarning logs it every time.
    */
   public final HashSet warnings = new HashSet<>();
   public LongSparseArray layerModel;
   public List layers;
   public SparseArrayCompat markers;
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
      Logger.warning(warning);
      this.warnings.add(warning);
   }

   public final float getDuration() {
      // Frames divided by frames per second gives seconds, times 1000 and cut to a whole long;
      // e.g. frames 0 to 100 at 30 fps gives 3333.33, returned as 3333.
      return (float)((long)((this.endFrame - this.startFrame) / this.frameRate * 1000.0F));
   }

   public final Map getScaledImages() {
      float scale = Utils.dpScale();
      if(scale != this.scaleFactor) {
         Iterator iterator = this.imageMap.entrySet().iterator();

         while(iterator.hasNext()) {
            Entry entry = (Entry)iterator.next();
            Map images = this.imageMap;
            String key = (String)entry.getKey();
            LottieImageAsset asset = (LottieImageAsset)entry.getValue();
            // Rescales from the old factor to the new one, e.g. scaleFactor 2 and scale 3 give
            // 0.667, so a 300x150 asset becomes 200x100, fractions truncated.
            float ratio = this.scaleFactor / scale;
            int width = (int)((float)asset.getWidth() * ratio);
            int height = (int)((float)asset.getHeight() * ratio);
            String assetE = asset.getDirName();
            String assetC = asset.getId();
            String assetD = asset.getFileName();
            LottieImageAsset scaledAsset = new LottieImageAsset(width, height, assetC, assetD, assetE);
            Bitmap bitmap = asset.getBitmap();
            if(bitmap != null) {
               scaledAsset.setBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
            }

            images.put(key, scaledAsset);
         }
      }

      // Set even when nothing was resized, so a later call at the same scale returns the map
      // untouched.
      this.scaleFactor = scale;
      return this.imageMap;
   }

   public final Marker findFont(String name) {
      int size = this.fontList.size();

      for(int i = 0; i < size; ++i) {
         Marker entry = (Marker)this.fontList.get(i);
         String entryName = entry.getName();
         // Matches ignoring case and also accepts a stored name with one trailing carriage return,
         // e.g. "Arial\r" matches "arial"; the first match wins, null if none.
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
         builder.append(((Layer)iterator.next()).toString("\t"));
      }

      return builder.toString();
   }
}

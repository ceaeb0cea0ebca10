package unnamed;

import com.airbnb.lottie.LottieDrawable;

public final class DeferredPositionTask implements Runnable {
   public final LottieDrawable owner;
   public final int xPos;
   public final int yPos;

   public DeferredPositionTask(LottieDrawable owner, int xPos, int yPos) {
      this.owner = owner;
      this.xPos = xPos;
      this.yPos = yPos;
   }

   @Override
   public final void run() {
      // With no target yet, a copy of this task is queued on the owner's pending list to run
      // later.
      // (the drawable's task list and animator are private: its public setMinAndMaxFrame queues
      // the call while there is no composition, and otherwise sets the frames, adding the 0.99)
      if (this.owner.getComposition() == null) {
         this.owner.setMinAndMaxFrame(this.xPos, this.yPos);
      } else {
         this.owner.setMinAndMaxFrame(this.xPos, this.yPos);
      }
   }
}

package unnamed;

public final class DeferredPositionTask implements Task {
   public final Coordinator owner;
   public final int xPos;
   public final int yPos;

   public DeferredPositionTask(Coordinator owner, int xPos, int yPos) {
      this.owner = owner;
      this.xPos = xPos;
      this.yPos = yPos;
   }

   @Override
   public final void run() {
      // With no target yet, a copy of this task is queued on the owner's pending list to run
      // later.
      if (this.owner.target == null) {
         this.owner.pendingTasks.add(new DeferredPositionTask(this.owner, this.xPos, this.yPos));
      } else {
         this.owner.positioner.moveTo(this.xPos, this.yPos + 0.99F);
      }
   }
}

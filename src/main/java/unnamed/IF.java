package unnamed;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

public final class IF extends Rx implements Function0 {
  public final int e;
  public final JF f;

  public IF(JF holder, int branch) {
    super(0);
    this.e = branch;
    this.f = holder;
  }

  /**
   * e selects the branch. 0 builds from holder's j value. 1 uses b, or bQ.g when b is null. Any
   * other value wraps an empty list only when b is non-null.
   */
  @Override
  public final Object invoke() {
    switch (e) {
      case 0:
        JF holder = this.f;
        return eV.j0(holder, (kL[]) holder.j.getValue());
      case 1:
        is branch = this.f.b;
        return branch != null ? branch.b() : bQ.g;
      default:
        return gH.t(this.f.b != null ? new ArrayList<>(0) : null);
    }
  }
}

/*
 * Replacement function for regex matches that joins the first and second capture groups with the
 * stored separator.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;

public final class MatchReplacer extends LambdaBase implements Function1 {
   public final int caseIndex;
   public final String separator;

   public MatchReplacer(String separator, int caseIndex) {
      super(1);
      this.caseIndex = caseIndex;
      this.separator = separator;
   }

   @Override
   public final Object invoke(Object p1) {
      int caseIndex = this.caseIndex;
      MatchResult match = (MatchResult) p1;
      // caseIndex only changes the parameter name in the null check, and both branches build the
      // same string. For example, groups "12" and "5" with separator "/" give "12/5"; a pattern
      // with fewer than two groups makes get(2) throw.
      switch (caseIndex) {
         case 0:
            Intrinsics.checkNotNullParameter(match, "matchResult");
            return (String) match.getGroupValues().get(1) + this.separator + (String) match.getGroupValues().get(2);
         default:
            Intrinsics.checkNotNullParameter(match, "m");
            return (String) match.getGroupValues().get(1) + this.separator + (String) match.getGroupValues().get(2);
      }
   }
}

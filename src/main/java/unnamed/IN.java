/*
 * Parses decimal strings, returning null instead of throwing: s yields an Integer and t yields a
 * Long, while r throws a NumberFormatException quoting its input. Both parsers accept one leading
 * '+' or '-' and return null for empty input, a lone sign, any non-digit character and overflow.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;

public abstract class IN
{
	public static final void r(String input) {
		Intrinsics.checkNotNullParameter(input, "input");
		final StringBuilder sb = new StringBuilder("Invalid number format: '");
		sb.append(input);
		sb.append('\'');
		throw new NumberFormatException(sb.toString());
	}

	public static Integer s(String s) {
		Intrinsics.checkNotNullParameter(s, "<this>");

		CharsKt.checkRadix(10);

		final int length = s.length();
		Integer noResult = null;
		if (length != 0) {
			// the value is accumulated as a negative number so the minimum does not overflow
			int result = 0;
			final char firstChar = s.charAt(0);
			final int comparison = Intrinsics.compare(firstChar, 48);
			// Positive results may reach -2147483647 before negation, and '-' widens the limit to
			// Integer.MIN_VALUE, so "-2147483648" parses but "2147483648" returns null.
			int limit = -2147483647;
			int start;
			int isNegative;
			if (comparison < 0) {
				start = 1;
				if (length == 1) {
					return noResult;
				}
				if (firstChar == '-') {
					limit = Integer.MIN_VALUE;
					isNegative = 1;
				}
				else {
					if (firstChar != '+') {
						return noResult;
					}
					isNegative = 0;
				}
			}
			else {
				isNegative = 0;
				start = 0;
			}
			// Starts at a fixed threshold nearer zero. The first time result passes it, the bound
			// is tightened once to limit / 10, and passing that bound means the next
			// multiplication would overflow.
			int limitBeforeMultiply = -59652323;
			for (; start < length; start++) {
				// Character.digit also accepts non-ASCII Unicode decimal digits.
				final int digit = Character.digit((int)s.charAt(start), 10);
				if (digit < 0) {
					return noResult;
				}
				if (result < limitBeforeMultiply) {
					if (limitBeforeMultiply != -59652323) {
						return noResult;
					}
					limitBeforeMultiply = limit / 10;
					if (result < limitBeforeMultiply) {
						return noResult;
					}
				}
				final int multiplied = result * 10;
				// Keeps multiplied - digit at or above limit; for example, "12" goes 0 → -1 → -12
				// and is negated to 12.
				if (multiplied < limit + digit) {
					return noResult;
				}
				result = multiplied - digit;
			}
			return isNegative != 0 ? Integer.valueOf(result) : Integer.valueOf(-result);
		}
		return noResult;
	}

	public static Long t(String s) {
		Intrinsics.checkNotNullParameter(s, "<this>");

		CharsKt.checkRadix(10);

		final int length = s.length();
		Long noResult = null;
		if (length != 0) {
			int start = 0;
			final char firstChar = s.charAt(0);
			final int comparison = Intrinsics.compare(firstChar, 48);
			// This uses the same scheme with long bounds: Long.MIN_VALUE after '-', otherwise
			// -Long.MAX_VALUE.
			long limit = -9223372036854775807L;
			int isNegative;
			if (comparison < 0) {
				isNegative = 1;
				if (length == 1) {
					return noResult;
				}
				if (firstChar == '-') {
					limit = Long.MIN_VALUE;
					start = 1;
				}
				else {
					if (firstChar != '+') {
						return noResult;
					}
					isNegative = 0;
					start = 1;
				}
			}
			else {
				isNegative = 0;
			}
			// the value is accumulated as a negative number so the minimum does not overflow
			long result = 0L;
			long limitBeforeMultiply = -256204778801521550L;
			for (; start < length; start++) {
				final int digit = Character.digit((int)s.charAt(start), 10);
				if (digit < 0) {
					return noResult;
				}
				if (result < limitBeforeMultiply) {
					if (limitBeforeMultiply != -256204778801521550L) {
						return noResult;
					}
					limitBeforeMultiply = limit / 10;
					if (result < limitBeforeMultiply) {
						return noResult;
					}
				}
				final long multiplied = result * 10;
				final long digitValue = digit;
				if (multiplied < limit + digitValue) {
					return noResult;
				}
				result = multiplied - digitValue;
			}
			return isNegative != 0 ? Long.valueOf(result) : Long.valueOf(-result);
		}
		return noResult;
	}
}

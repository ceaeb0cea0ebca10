/*
 * Turns typed math notation into display symbols: fixed substrings are swapped first, then Greek
 * letter names become letters.
 */
package unnamed;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.Map;
import java.util.Set;

public abstract class MathSymbols
{
	public static final Map greekLetters;

	public static String replaceMathSymbols(String text) {
		// These replacements are case-sensitive and match anywhere, even inside words; the prime
		// markers '1 to '3 become one to three apostrophes.
		text = StringsKt.replace(text, "inf", "∞", false);
		text = StringsKt.replace(text, "'1", "'", false);
		text = StringsKt.replace(text, "'2", "''", false);
		text = StringsKt.replace(text, "'3", "'''", false);
		text = StringsKt.replace(text, "*degree", "°", false);
		text = StringsKt.replace(text, "del(", "d(", false);

		// Greek letter names are replaced only where they stand as whole words
		for (final Map.Entry entry : (Set<Map.Entry>) MathSymbols.greekLetters.entrySet()) {
			final String name = (String) entry.getKey();
			final String value = ((String) entry.getValue());
			final Regex regex =
				new Regex(MathUtils.boundaryPattern("((?<![a-zA-Z]))", name, "((?![a-zA-Z]))"));
			final MatchReplacer replacer = new MatchReplacer(value, 1);
			text = regex.replace(text, replacer);
		}
		return text;
	}

	static
	{
		greekLetters = MapsKt.mapOf(new Pair("alpha", "α"), new Pair("beta", "β"), new Pair("gamma", "γ"), new Pair("eta", "η"), new Pair("theta", "θ"), new Pair("mu", "μ"), new Pair("rho", "ρ"), new Pair("sigma", "σ"), new Pair("varphi", "φ"), new Pair("phi", "φ"), new Pair("psi", "ψ"));
	}
}

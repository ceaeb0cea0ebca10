/*
 * Immutable value holding a text, an icon resource, two optional badges and two show-text flags.
 * equals, hashCode and toString cover the same six fields, so instances with equal fields compare
 * and hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingFeature
{
	public final String text;

	public final int iconRes;

	public final Badge badge;

	public final Badge secondaryBadge;

	public final boolean showBadgeText;

	public final boolean showSecondaryBadgeText;

	public OnboardingFeature(String text, int iconRes, Badge badge, Badge secondaryBadge, boolean showBadgeText, boolean showSecondaryBadgeText) {
		this.text = text;
		this.iconRes = iconRes;
		this.badge = badge;
		this.secondaryBadge = secondaryBadge;
		this.showBadgeText = showBadgeText;
		this.showSecondaryBadgeText = showSecondaryBadgeText;
	}

	@Override
	public final boolean equals(Object that) {
		if (this == that) {
			return true;
		}
		if (!(that instanceof OnboardingFeature)) {
			return false;
		}
		final OnboardingFeature feature = ((OnboardingFeature)that);
		final String text = feature.text;
		// text is compared null-safely, but badges are compared by reference, so equal badges must
		// be the same instance.
		if (!Intrinsics.areEqual(this.text, text)) {
			return false;
		}
		if (this.iconRes != feature.iconRes) {
			return false;
		}
		if (this.badge != feature.badge) {
			return false;
		}
		if (this.secondaryBadge != feature.secondaryBadge) {
			return false;
		}
		if (this.showBadgeText != feature.showBadgeText) {
			return false;
		}
		return this.showSecondaryBadgeText == feature.showSecondaryBadgeText;
	}

	@Override
	public final int hashCode() {
		// text is dereferenced here, so hashCode requires non-null text even though equals
		// tolerates null.
		final int textHash = this.text.hashCode();
		final int partial = MathUtils.mixInt(this.iconRes, textHash * 31, 31);
		final Badge badge = this.badge;
		// Null badges hash as 0. The fields are folded in declaration order with factor 31, ending
		// with Boolean.hashCode of the second flag.
		final int badgeHash = (badge == null) ? 0 : badge.hashCode();
		final Badge secondaryBadge = this.secondaryBadge;
		int secondaryHash;
		if (secondaryBadge != null) {
			secondaryHash = secondaryBadge.hashCode();
		}
		else {
			secondaryHash = 0;
		}
		return Boolean.hashCode(this.showSecondaryBadgeText) + MathUtils.mixBoolean(((badgeHash + partial) * 31 + secondaryHash) * 31, 31, this.showBadgeText);
	}

	@Override
	public final String toString() {
		final String text = this.text;
		final int iconRes = this.iconRes;
		final Badge badge = this.badge;
		final Badge secondaryBadge = this.secondaryBadge;
		final boolean showBadgeText = this.showBadgeText;
		final boolean showSecondaryBadgeText = this.showSecondaryBadgeText;
		// Produces the form OnboardingFeature(text=..., iconRes=..., ...), with null badges
		// printed as "null".
		final StringBuilder sb = new StringBuilder("OnboardingFeature(text=");
		sb.append(text);
		sb.append(", iconRes=");
		sb.append(iconRes);
		sb.append(", badge=");
		sb.append(badge);
		sb.append(", secondaryBadge=");
		sb.append(secondaryBadge);
		sb.append(", showBadgeText=");
		sb.append(showBadgeText);
		sb.append(", showSecondaryBadgeText=");
		sb.append(showSecondaryBadgeText);
		sb.append(")");
		return sb.toString();
	}
}

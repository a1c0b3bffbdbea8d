/*
 * Maps each RideRating constant's ordinal to a case number from 1 to 3 for switch statements. A
 * constant missing at run time leaves its slot at 0 instead of failing.
 */
package app.ride;

import com.drariro.app.model.RideRating;

public abstract class RideRatingOrdinals {
	public static final int[] $SwitchMap$com$drariro$app$model$RideRating;

	static {
		int[] map = new int[RideRating.values().length];
		try {
			map[RideRating.GOOD.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[RideRating.AVERAGE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[RideRating.BAD.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$drariro$app$model$RideRating = map;
	}
}

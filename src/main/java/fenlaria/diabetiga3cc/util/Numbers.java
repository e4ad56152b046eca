package fenlaria.diabetiga3cc.util;

/**
 * Tells the entry and calculator screens whether a field holds text that their Float.parseFloat or
 * Integer.parseInt accepts, so that an empty field, a lone "." or "-", or a fractional whole number
 * gets the field's error instead of stopping the screen.
 */
public class Numbers {
	public static boolean isFloat(CharSequence text) {
		try {
			Float.parseFloat(text.toString());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isInt(CharSequence text) {
		try {
			Integer.parseInt(text.toString());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}

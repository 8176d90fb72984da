/*
 * Static arrays that the app and its tests index directly: the quotes that are shown and listed
 * when no file is imported, and the periods that the duration dialog offers.
 */
package com.velvoria.inspirational;

/**
 * The app's own data: the built-in quotes, and the period labels with their length in seconds
 * (list_duration_str[i] names list_duration[i]).
 */
public class utils {

	/**
	 * Fifteen quotes. Tests check a shown, saved or posted quote by whether it is in this array.
	 * The search test needs "the" to match more than one of them but not all.
	 */
	public static final String[] list_inspiration = {
			"The journey of a thousand miles begins with one step. - Lao Tzu",
			"Well begun is half done. - Aristotle",
			"It does not matter how slowly you go as long as you do not stop. - Confucius",
			"Whatever you can do, or dream you can, begin it. - Goethe",
			"Fall seven times, stand up eight. - Japanese proverb",
			"Act as if what you do makes a difference. It does. - William James",
			"Do what you can, with what you have, where you are. - Theodore Roosevelt",
			"He who has a why to live can bear almost any how. - Friedrich Nietzsche",
			"The secret of getting ahead is getting started. - Mark Twain",
			"Little by little, one travels far. - Spanish proverb",
			"Energy and persistence conquer all things. - Benjamin Franklin",
			"What we think, we become. - Buddha",
			"Nothing is impossible to a willing heart. - English proverb",
			"Keep your face to the sunshine and you cannot see a shadow. - Helen Keller",
			"Be the change you wish to see in the world. - Gandhi"
	};

	/**
	 * Offered in this order. The position tapped in the dialog is the index used to read the
	 * seconds below.
	 */
	public static final String[] list_duration_str = {
			"1 minute", "15 minutes", "30 minutes", "1 hour", "3 hours", "6 hours", "12 hours", "1 day"
	};

	/**
	 * Lengths in seconds, in the same order as the labels. For example, index 1 "15 minutes" is
	 * 900 and index 3 "1 hour" is 3600, so both arrays must keep the same length and order.
	 */
	public static final int[] list_duration = {
			60, 900, 1800, 3600, 10800, 21600, 43200, 86400
	};
}

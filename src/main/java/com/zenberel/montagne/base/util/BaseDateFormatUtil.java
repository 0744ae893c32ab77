/*
 * Converts between text and Date, using fixed dd/MM/yyyy-style patterns and the locale's long,
 * full and short styles. All parsing goes through one strict helper; the parsers that accept two
 * forms either try two patterns in turn or rewrite the text before calling it. Each formatter call
 * builds its own formatter.
 */
package com.zenberel.montagne.base.util;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting. Parsers return null on empty or bad text; formatters return ""
 * for a null date.
 */
public class BaseDateFormatUtil {

	private static final String FORMAT_CLASSIQUE = "dd/MM/yyyy";
	private static final String FORMAT_CLASSIQUE_HEURE = "dd/MM/yyyy HH:mm";
	private static final String FORMAT_INVERSEE = "yyyy/MM/dd";

	/**
	 * Blank text gives null, and spaces around the text are trimmed. With strict parsing an
	 * impossible value such as day 31 of month 02 is rejected, not rolled over. Text left after
	 * the pattern is ignored, because DateFormat.parse stops once the pattern is matched.
	 */
	private static Date parse(String texte, String format) {
		if (texte == null || texte.trim().length() == 0)
			return null;
		// Locale.US makes the parse independent of the device language.
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
		sdf.setLenient(false);
		try {
			return sdf.parse(texte.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	private static Locale getLocale(Context ctx) {
		return ctx.getResources().getConfiguration().locale;
	}

	/** dd/MM/yyyy */
	public static Date getStringFormatClassiqueToDate(String texte) {
		return parse(texte, FORMAT_CLASSIQUE);
	}

	/** dd/MM/yyyy HH:mm, or dd/MM/yyyy alone */
	public static Date getStringFormatClassiqueHeureToDate(String texte) {
		// The time pattern is tried first because the date-only pattern would also accept
		// "dd/MM/yyyy HH:mm" text and drop the time. Only when that fails is the text read as a
		// date alone, at midnight.
		Date d = parse(texte, FORMAT_CLASSIQUE_HEURE);
		return d != null ? d : parse(texte, FORMAT_CLASSIQUE);
	}

	/** yyyy/MM/dd or yyyy-MM-dd */
	public static Date getStringFormatInverseeToDate(String texte) {
		// Dashes become slashes, so yyyy-MM-dd and yyyy/MM/dd both match the one pattern.
		return parse(texte == null ? null : texte.replace('-', '/'), FORMAT_INVERSEE);
	}

	/** dd/MM/yyyy */
	public static String getDateToStringFormatClassique(Date date) {
		return date == null ? "" : new SimpleDateFormat(FORMAT_CLASSIQUE, Locale.US).format(date);
	}

	/** Short day label, e.g. "Thu 15" */
	public static String getDateToStringFormatJour(Date date) {
		// Uses the default locale, not the Context's, so day names follow the system language.
		return date == null ? "" : new SimpleDateFormat("EEE d", Locale.getDefault()).format(date);
	}

	/** Weekday, day, month and year */
	public static String getDateToStringFormatVerbeux(Date date, Context ctx) {
		return date == null ? "" : DateFormat.getDateInstance(DateFormat.FULL, getLocale(ctx)).format(date);
	}

	/** Weekday, day, month, year and time */
	public static String getDateToStringFormatVerbeuxCompose(Date date, Context ctx) {
		return date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT, getLocale(ctx)).format(date);
	}

	/** Day, month, year and time */
	public static String getDateToStringFormatVerbeuxComposeeSansJour(Date date, Context ctx) {
		return date == null ? "" : DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, getLocale(ctx)).format(date);
	}

	/** Day, month and year */
	public static String getDateToStringFormatVerbeuxSimple(Date date, Context ctx) {
		return date == null ? "" : DateFormat.getDateInstance(DateFormat.LONG, getLocale(ctx)).format(date);
	}

	/**
	 * Gives the same text as getDateToStringFormatVerbeux; the arguments are in the other order.
	 */
	public static String getLocalFullDateToStringFormat(Context ctx, Date date) {
		return date == null ? "" : DateFormat.getDateInstance(DateFormat.FULL, getLocale(ctx)).format(date);
	}

	public static String getLocalShortDateToStringFormat(Context ctx, Date date) {
		// Follows the device's short date format setting.
		return date == null ? "" : android.text.format.DateFormat.getDateFormat(ctx).format(date);
	}

	/** Time, 12 or 24 h as the device is set */
	public static String getLocalTimeToStringFormat(Context ctx, Date date) {
		return date == null ? "" : android.text.format.DateFormat.getTimeFormat(ctx).format(date);
	}

	/** HH:MM:SS */
	public static String getNbSecondesToHHMMSS(int nbSecondes) {
		// Example: 3725 seconds gives 01:02:05 (3725/3600 = 1, 3725/60 = 62 and 62%60 = 2, 3725%60
		// = 5). Hours do not wrap, so 90000 gives 25:00:00.
		return String.format(Locale.US, "%02d:%02d:%02d", nbSecondes / 3600, (nbSecondes / 60) % 60, nbSecondes % 60);
	}

	/** true from noon */
	public static boolean estApresMidi() {
		// Uses the default time zone; 12:00 counts as afternoon.
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12;
	}
}

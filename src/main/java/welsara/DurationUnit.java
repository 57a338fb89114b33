package welsara;

import java.time.temporal.ChronoUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// A unit of time in durations such as "30s", "5 days" or "-2h"; a unit is named by its name or any start of it, in any case.
enum DurationUnit {
    SECONDS(ChronoUnit.SECONDS),
    MINUTES(ChronoUnit.MINUTES),
    HOURS(ChronoUnit.HOURS),
    DAYS(ChronoUnit.DAYS),
    WEEKS(ChronoUnit.WEEKS),
    MONTHS(ChronoUnit.MONTHS),
    YEARS(ChronoUnit.YEARS);

    private static final Pattern duration = Pattern.compile("\\s*([+-]?\\d+(?:\\.\\d+)?)\\s*([A-Za-z]+)\\s*");

    private final long millis;

    DurationUnit(ChronoUnit unit) {
        this.millis = unit.getDuration().toMillis();
    }

    // The unit of this name, or null.
    static DurationUnit parse(String name) {
        if (name.isEmpty()) {
            return null;
        }
        for (DurationUnit unit : values()) {
            if (unit.name().startsWith(name.toUpperCase())) {
                return unit;
            }
        }
        return null;
    }

    // The duration in milliseconds, or the default when the text is not a duration.
    static long parse(String text, long def) {
        Double millis = toMillis(text);
        return millis == null ? def : millis.longValue();
    }

    static double parse(String text, double def) {
        Double millis = toMillis(text);
        return millis == null ? def : millis;
    }

    // The time the signed duration lies from now.
    static long parseDuration(long now, String text) {
        Double millis = toMillis(text);
        if (millis == null) {
            throw new NumberFormatException(text);
        }
        return now + millis.longValue();
    }

    // So many of this unit, in milliseconds.
    double apply(double amount) {
        return amount * this.millis;
    }

    private static Double toMillis(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = duration.matcher(text);
        if (!matcher.matches()) {
            return null;
        }
        DurationUnit unit = parse(matcher.group(2));
        return unit == null ? null : unit.apply(Double.parseDouble(matcher.group(1)));
    }
}

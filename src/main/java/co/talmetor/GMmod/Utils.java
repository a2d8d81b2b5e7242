package co.talmetor.GMmod;

public class Utils {

    /** Turns the config's & colour codes into the section-sign codes that chat shows. */
    public static String fixColors(String text) {
        return text.replaceAll("&([0-9a-fk-or])", "\u00a7$1");
    }
}

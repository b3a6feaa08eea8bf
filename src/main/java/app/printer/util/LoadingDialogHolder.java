package app.printer.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The printer library's configuration: one section per printer model with its page width (dots),
 * page mode, paper, interfaces, graphic modes ("praphic"), check and stretch, and a section
 * "print" listing the models. A model without a section of its own reads the "default" section.
 */
public class LoadingDialogHolder {

    public enum ConfigType {
        PT_CONFIG("[print]\n"
                + "models=RG-P58D,RG-MLP80A\n"
                + "[default]\n"
                + "pagewidth=384\n"
                + "pagemode=0\n"
                + "paper=0\n"
                + "interface=bluetooth\n"
                + "praphic=v1\n"
                + "check=v1\n"
                + "stretch=1.0,1.0\n"
                + "[RG-P58D]\n"
                + "pagewidth=384\n"
                + "pagemode=0\n"
                + "paper=0\n"
                + "interface=bluetooth,usb,serial\n"
                + "praphic=v1\n"
                + "check=v1\n"
                + "stretch=1.0,1.0\n"
                + "[RG-MLP80A]\n"
                + "pagewidth=576\n"
                + "pagemode=1\n"
                + "paper=0\n"
                + "interface=bluetooth,ethernet,usb,serial\n"
                + "praphic=v2\n"
                + "check=v1\n"
                + "stretch=1.0,1.0\n");

        public final String text;

        ConfigType(String text) {
            this.text = text;
        }
    }

    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();

    /**
     * Reads the "[section]" and "key=value" lines of the given configuration, replacing what was
     * loaded before.
     */
    public void load(ConfigType type) {
        sections.clear();
        Map<String, String> section = null;
        for (String line : type.text.split("\n")) {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                section = new LinkedHashMap<>();
                sections.put(line.substring(1, line.length() - 1), section);
            } else if (section != null && line.contains("=")) {
                int split = line.indexOf('=');
                section.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
            }
        }
    }

    /**
     * The value of key in the section, or in "default" when the section is unknown; null when
     * neither has it.
     */
    public String getValue(String section, String key) {
        Map<String, String> values = sections.get(section);
        if (values == null) {
            values = sections.get("default");
        }
        return values == null ? null : values.get(key);
    }

    /**
     * The comma-separated items of the section's index-th entry; empty when there is none.
     */
    public ArrayList<String> getList(String section, int index) {
        Map<String, String> values = sections.get(section);
        if (values == null || index < 0 || index >= values.size()) {
            return new ArrayList<>();
        }
        String value = new ArrayList<>(values.values()).get(index);
        return new ArrayList<>(Arrays.asList(value.split(",")));
    }
}

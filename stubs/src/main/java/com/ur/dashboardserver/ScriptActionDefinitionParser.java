// Stands in for the host: matches dashboard lines against a definition such as "set mode <arg>".
package com.ur.dashboardserver;

public class ScriptActionDefinitionParser {

    private static final String ARGUMENT = "<arg>";

    private final String[] definition;

    public ScriptActionDefinitionParser(String definition) {
        this.definition = words(definition);
    }

    /**
     * Same number of words, each literal word equal ignoring case; an argument is any one word.
     */
    public boolean isMatch(String input) {
        String[] words = words(input);
        if (words.length != definition.length) {
            return false;
        }
        for (int i = 0; i < words.length; i++) {
            if (!definition[i].equals(ARGUMENT) && !definition[i].equalsIgnoreCase(words[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * The word of the input that stands at the index-th argument.
     */
    public String getArgument(int index, String input) {
        String[] words = words(input);
        int argument = 0;
        for (int i = 0; i < definition.length; i++) {
            if (definition[i].equals(ARGUMENT) && argument++ == index) {
                return words[i];
            }
        }
        return null;
    }

    private static String[] words(String text) {
        String trimmed = text.trim();
        return trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }
}

// Stand-in for Brigadier's StringReader: a cursor over the command text.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Function;

public class StringReader {
    private static final String NUMBER = "-?[0-9.]+";
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }
    public String getRemaining() { return string.substring(cursor); }
    public int readInt() throws CommandSyntaxException { return word("integer", NUMBER, Integer::parseInt); }
    public long readLong() throws CommandSyntaxException { return word("long", NUMBER, Long::parseLong); }
    public double readDouble() throws CommandSyntaxException { return word("double", NUMBER, Double::parseDouble); }
    public float readFloat() throws CommandSyntaxException { return word("float", NUMBER, Float::parseFloat); }
    public boolean readBoolean() throws CommandSyntaxException { return word("bool", "true|false", Boolean::parseBoolean); }

    /**
     * Stops only at a space; Brigadier's unquoted read also stops at any character but letters,
     * digits, _, -, . and +.
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public String readString() throws CommandSyntaxException {
        // Only a double quote opens a quoted string here; Brigadier also accepts a single quote.
        if (!canRead() || peek() != '"') return readUnquotedString();
        StringBuilder out = new StringBuilder();
        for (skip(); canRead(); ) {
            char c = read();
            if (c == '"') return out.toString();
            if (c == '\\' && canRead() && (peek() == '"' || peek() == '\\')) c = read();
            else if (c == '\\') throw error("Invalid escape sequence in quoted string");
            out.append(c);
        }
        throw error("Unclosed quoted string");
    }

    private <T> T word(String kind, String pattern, Function<String, T> parser) throws CommandSyntaxException {
        int start = cursor;
        String s = readUnquotedString();
        if (s.isEmpty()) throw error("Expected " + kind);
        try {
            if (s.matches(pattern)) return parser.apply(s);
        } catch (NumberFormatException ignored) {
        }
        cursor = start;
        throw error("Invalid " + kind + " '" + s + "'");
    }

    private static CommandSyntaxException error(String text) { return new CommandSyntaxException(() -> text); }
}

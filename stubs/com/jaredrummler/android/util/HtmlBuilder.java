// Stand-in for HtmlBuilder (com.jaredrummler.android.util.HtmlBuilder): builds an HTML string for Html.fromHtml.
package com.jaredrummler.android.util;

public class HtmlBuilder {
    private final StringBuilder html = new StringBuilder();

    public Font font() {
        return new Font(this);
    }

    public HtmlBuilder b() {
        html.append("<b>");
        return this;
    }

    public HtmlBuilder append(String text) {
        html.append(text);
        return this;
    }

    @Override
    public String toString() {
        return html.toString();
    }

    public static class Font {
        private final HtmlBuilder builder;
        private final StringBuilder text = new StringBuilder();
        private String color;

        Font(HtmlBuilder builder) {
            this.builder = builder;
        }

        public Font color(int color) {
            this.color = String.format("#%06X", 0xFFFFFF & color);
            return this;
        }

        public Font text(String text) {
            this.text.append(text);
            return this;
        }

        public HtmlBuilder close() {
            builder.html.append(color == null ? "<font>" : "<font color=\"" + color + "\">").append(text).append("</font>");
            return builder;
        }
    }
}

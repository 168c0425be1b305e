// Stand-in of Minecraft's Component: a line of text; its Serializer hands JSON on to Gson.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.ChatFormatting;

public class Component {
    private final String text;

    private Component(String text) { this.text = text; }
    public static Component m_237113_(String text) { return new Component(text); }
    // The console prints no colours, so a line keeps only its text.
    public Component m_130940_(ChatFormatting color) { return this; }
    public String getString() { return text; }

    public static class Serializer {
        /**
         * Only the text is kept. The game's serializer writes style and siblings too.
         */
        public static String m_130703_(Component component) {
            JsonObject json = new JsonObject();
            json.addProperty("text", component.text);
            return json.toString();
        }

        public static Component m_130701_(String json) {
            return m_237113_(JsonParser.parseString(json).getAsJsonObject().get("text").getAsString());
        }
    }
}

// Stand-in of Minecraft's ChatFormatting: the colours the mod gives its lines.
package net.minecraft;

public enum ChatFormatting { WHITE, GRAY, YELLOW }

package torn.acl.util;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import javax.swing.Icon;
import javax.swing.JComponent;

public class PaintUtilities
{
	/*
		For components to properly handle the "opaque" property, it is necessary
		to clear the clipping zone before painting it. The purpose of this method
		is to ease the clipping zone clearing, which should occur e.g. in ListCellRenderers.
	*/
	public static void clear(Graphics g, Component target)
	{
		// Non-opaque targets are left untouched so the parent's background shows through.
		if(target.isOpaque())
		{
			g.setColor(target.getBackground());
			g.fillRect(0, 0, target.getWidth(), target.getHeight());
		}
	}


	/*
		This paints an icon with some text, centered in the area. The target is cleared first.
		Possible combinations:
		1. drawIcon().drawText()
		2. drawText()
		3. drawIcon()
	*/
	public static void paintIconAndText(Graphics g, JComponent target, Rectangle area, Icon icon, String text)
	{
		clear(g, target);

		if((icon != null) && (text != null))
		{
			Font f = target.getFont();
			// Assumes g is a Graphics2D, as Swing supplies; any other Graphics makes the cast
			// throw.
			FontRenderContext ctx = ((Graphics2D)g).getFontRenderContext();
			LineMetrics metrics = f.getLineMetrics(text, ctx);

			// The icon is stacked over the text and the pair is centered vertically. For example,
			// area.height 100, icon 32 and text 16 give h = 48 and y = area.y + 26.
			int h = icon.getIconHeight() + (int)metrics.getHeight();

			int y = area.y + (area.height - h) / 2;

			icon.paintIcon(target, g, area.x + (area.width - icon.getIconWidth()) / 2, y);

			// The baseline sits one descent above the block's bottom, so descenders stay inside
			// it.
			g.setFont(f);
			g.setColor(target.getForeground());
			g.drawString(text, area.x + (area.width - (int)f.getStringBounds(text, ctx).getWidth()) / 2,
				y + h - (int)metrics.getDescent());
		}
		else if(text != null)
		{
			Font f = target.getFont();
			FontRenderContext ctx = ((Graphics2D)g).getFontRenderContext();
			LineMetrics metrics = f.getLineMetrics(text, ctx);

			// For example, area.height 100, text height 16 and descent 4 put the baseline at
			// area.y + 54.
			g.setFont(f);
			g.setColor(target.getForeground());
			g.drawString(text, area.x + (area.width - (int)f.getStringBounds(text, ctx).getWidth()) / 2,
				area.y + (area.height + (int)metrics.getHeight()) / 2 - (int)metrics.getDescent());
		}
		else if(icon != null)
		{
			icon.paintIcon(target, g, area.x + (area.width - icon.getIconWidth()) / 2,
				area.y + (area.height - icon.getIconHeight()) / 2);
		}
		// else clear() has already been called.
	}
}

package game;

import game.com.renderedideas.platform.Dialog;
import game.com.renderedideas.platform.Log;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a randomly chosen multi-line gameplay tip after a "TIP: " prefix. Each paint call advances
 * a counter, and a new random tip is chosen once the counter passes 625, so each tip stays for a
 * fixed number of frames. Nothing is drawn while the font is null.
 */
public final class TipPanel
{
    /**
     * Counts paint calls and resets after passing 625, so one tip holds for 626 paints.
     */
    private int tipTimer;
    private Vector2 position;
    private BitmapFont font;
    /**
     * Row index into tipTexts.
     */
    private int currentTip;

    /**
     * Each row is one tip, drawn one line per string from the top down and uppercased at draw
     * time.
     */
    private String[][] tipTexts = 
    {
		    {
		        "To get future updates",
		        "about this game,",
		        "Like us on facebook",
		    },
		    {
		        "Want to see",
		        "more games like this?",
		        "Press Google+1",
		        "on main menu to",
		        "support us.",
		    },
		    {
		        "You can buy ammo",
		        "from pause menu.",
		        
		    },
		    {
		        "Love this game?",
                "please rate 5 stars",
		        "to help us make more.",
		        
		    },		   
		    {
		        "Aim for the head",
		        "to deal extra damage",
		    },
		    {
		        "Visit",
		        "www.gamestudio.example",
		        "for more games.",
		    },		            
		    {
		        "Shooting zombie in its",
		        "leg causes less damage",
		    },
            {
		        "Warning sign",
		        "indicates",
		        "position of zombie",
		    },
		    {
		        "Shield power can be",
		        "used for defending",
		        "from zombie's attack",
		    },
            {
		        "Hold down shoot",
		        "button to fire faster.",
		        
		    },
            {
		        "Freeze power freezes",
		        "zombies for few seconds",
		    },		
            {
		        "Killing zombie will",
		        "reward you with coins",
		    },
		    {
		        "Number of stars earned",
		        "depends on Your Accuracy",
		        
		    },
    };

    public TipPanel(BitmapFont font, int x, int y)
    {
        new Color(255, 255, 255, 255);
        new Color(255, 255, 0, 255);
        position = new Vector2();
        position.x = x;
        position.y = y;
        // Picked in the constructor so a tip is ready on the first paint.
        this.currentTip = Dialog.randomInt(tipTexts.length);
        this.font = font;
    }

    public final void paint(javax.microedition.lcdui.Graphics g)
    {
        tipTimer++;

        if (tipTimer > 625)
        {
            currentTip = Dialog.randomInt(tipTexts.length);
            Log.print("currentTipMessage " + currentTip);
            tipTimer = 0;
        }

        // With no font the timer still advances, but nothing is drawn.
        if (font != null)
        {
            String tipText = "TIP: ";
            font.drawString(tipText, g, (int)position.x, (int)position.y);
            // All lines start after the prefix's width, so they line up in a column to the right
            // of "TIP: ".
            int XPos = (int)(position.x + font.stringWidth(tipText));

            for (int i = 0; i < tipTexts[currentTip].length; i++)
            {
                String tipSubText = tipTexts[currentTip][i].toUpperCase();
                // Lines are 2.25 font heights apart: with a height of 8 the gap is 18, so line i
                // sits at y+18i.
                int subtextYGap = (int)(font.getHeight() * 2.25f);
                int YPos = (int)position.y + i * subtextYGap;
                // A one-line tip is nudged down by a quarter of the font height.
                if (tipTexts[currentTip].length == 1)
                    YPos += font.getHeight() / 4;

                font.drawString(tipSubText, g, XPos, YPos);        
            }
        }
    }
}

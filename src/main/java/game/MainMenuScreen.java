/*
 * Main menu with two pages of left-column buttons, share buttons along the bottom edge and a sound
 * toggle at the top right. The constructor loads every image and stores each button's centre and
 * hit box as fractions of the Display size. render draws from the centres and pointerPressed tests
 * taps against the boxes, so the two must stay in step. Keys 108 and 103 act as a tap at the
 * InputHandler cursor. Exit is deferred: a button or command only raises exitPending, and the next
 * update asks for confirmation.
 */
package game;

import game.com.renderedideas.platform.Dialog;
import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Image;
import game.com.renderedideas.platform.Log;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends GameScreen
{

    /**
     * Static, so the icon state outlives this screen; pointerPressed flips it together with
     * Constants.enabled.
     */
    public static boolean soundOn = true;
    /**
     * False shows play, help, more and exit; true shows more-games, credits, feedback and back.
     * Both pages use the same four slots.
     */
    private boolean secondPage = false;
    //drawn imgaes
    private Image bgImage;
    /**
     * Screen centre, used only to centre the background.
     */
    private int centerX;
    private int centerY;
    //play button
    private Image playImage;
    /**
     * Each button keeps a centre for drawing and an inclusive hit box reaching half the image size
     * each way, all fixed in the constructor.
     */
    private int playCenterX;
    private int playCenterY;
    private int playLeft;
    private int playRight;
    private int playTop;
    private int playBottom;
    //more button
    private Image moreImage;
    private int moreCenterX;
    private int moreCenterY;
    private int moreLeft;
    private int moreRight;
    private int moreTop;
    private int moreBottom;
    //help buton
    private Image helpImage;
    private int helpCenterX;
    private int helpCenterY;
    private int helpLeft;
    private int helpRight;
    private int helpTop;
    private int helpBottom;
    //media bar buton
    private Image mediaBarImage;
    /**
     * The media bar is only drawn and has no hit box.
     */
    private int mediaBarCenterX;
    private int mediaBarCenterY;
    //facebook share button
    private Image facebookImage;
    private int facebookCenterX;
    private int facebookCenterY;
    private int facebookLeft;
    private int facebookRight;
    private int facebookTop;
    private int facebookBottom;
    //gplus share buton
    private Image gplusImage;
    private int gplusCenterX;
    private int gplusCenterY;
    private int gplusLeft;
    private int gplusRight;
    private int gplusTop;
    private int gplusBottom;
    //twetter share button
    private Image tweetImage;
    private int tweetCenterX;
    private int tweetCenterY;
    private int tweetLeft;
    private int tweetRight;
    private int tweetTop;
    private int tweetBottom;
    //sound on buton
    private Image soundImage;
    private int soundCenterX;
    private int soundCenterY;
    /**
     * This hit box serves both sound icons, since the off icon has no box of its own.
     */
    private int soundLeft;
    private int soundRight;
    private int soundTop;
    private int soundBottom;
    //sound off button
    private Image soundOffImage;
    private int soundOffCenterX;
    /**
     * The off icon sits at 8% of the height, a little above the on icon's 10%.
     */
    private int soundOffCenterY;
    //back button
    private Image backImage;
    private int backCenterX;
    private int backCenterY;
    private int backLeft;
    private int backRight;
    private int backTop;
    private int backBottom;
    //other apps button(more games button)
    private Image moreGameImage;
    private int moreGameCenterX;
    private int moreGameCenterY;
    private int moreGameLeft;
    private int moreGameRight;
    private int moreGameTop;
    private int moreGameBottom;
    //credits button
    private Image creditsImage;
    private int creditsCenterX;
    private int creditsCenterY;
    private int creditsLeft;
    private int creditsRight;
    private int creditsTop;
    private int creditsBottom;
    //feedback button
    private Image feedbackImage;
    private int feedbackCenterX;
    private int feedbackCenterY;
    private int feedbackLeft;
    private int feedbackRight;
    private int feedbackTop;
    private int feedbackBottom;
    //exit button
    private Image exitImage;
    private int exitCenterX;
    private int exitCenterY;
    private int exitLeft;
    private int exitRight;
    private int exitTop;
    private int exitBottom;
    //zombie image
    private Image zombieImage;
    private Vector2 zombiePosition;
    /**
     * Set by the exit button or by any command; update turns it into a confirm dialog.
     */
    private boolean exitPending;

    public MainMenuScreen()
    {
        screenId = Constants.STATE_MAIN_MENU;
        Log.print("Storage Money" + Storage.getMoney());

        Log.print("screenHeight = " + Display.height);
        Log.print("screenWidth = " + Display.width);

        // Every menu image loads here; unload releases them.
        bgImage = new Image("menu/menuBackGround.png");
        Log.print("bg Image width = " + bgImage.getWidth());
        Log.print("bg Image height = " + bgImage.getHeight());
        playImage = new Image("menu/play.png");
        Log.print("play button size = " + playImage.getHeight() + " * " + playImage.getWidth());
        moreImage = new Image("menu/more.png");
        mediaBarImage = new Image("menu/media_bar.png");
        helpImage = new Image("menu/help.png");
        facebookImage = new Image("menu/facebook.png");
        gplusImage = new Image("menu/gplus.png");
        tweetImage = new Image("menu/tweet.png");
        soundImage = new Image("menu/sound.png");
        soundOffImage = new Image("menu/sound-off.png");
        backImage = new Image("menu/back.png");
        moreGameImage = new Image("menu/more-game.png");
        creditsImage = new Image("menu/credits.png");
        feedbackImage = new Image("menu/feedback.png");
        exitImage = new Image("menu/exit.png");

        centerX = Display.width / 2;
        centerY = Display.height / 2;


        // Centres are fractions of the display. For example, on 240×320 play sits at (43, 80), and
        // a 60×30 image gives a hit box of x 13–73 and y 65–95.
        playCenterX = (int) (Display.width * 0.18);
        playCenterY = (int) (Display.height * 0.25);
        playLeft = playCenterX - playImage.getWidth() / 2;
        playRight = playCenterX + playImage.getWidth() / 2;
        playTop = playCenterY - playImage.getHeight() / 2;
        playBottom = playCenterY + playImage.getHeight() / 2;


        helpCenterX = (int) (Display.width * 0.18);
        helpCenterY = (int) (Display.height * 0.42);
        helpLeft = helpCenterX - helpImage.getWidth() / 2;
        helpRight = helpCenterX + helpImage.getWidth() / 2;
        helpTop = helpCenterY - helpImage.getHeight() / 2;
        helpBottom = helpCenterY + helpImage.getHeight() / 2;

        moreCenterX = (int) (Display.width * 0.18);
        moreCenterY = (int) (Display.height * 0.6);

        moreLeft = moreCenterX - moreImage.getWidth() / 2;
        moreRight = moreCenterX + moreImage.getWidth() / 2;
        moreTop = moreCenterY - moreImage.getHeight() / 2;
        moreBottom = moreCenterY + moreImage.getHeight() / 2;

        exitCenterX = (int) (Display.width * 0.18);
        exitCenterY = (int) (Display.height * 0.78);
        exitLeft = exitCenterX - exitImage.getWidth() / 2;
        exitRight = exitCenterX + exitImage.getWidth() / 2;
        exitTop = exitCenterY - exitImage.getHeight() / 2;
        exitBottom = exitCenterY + exitImage.getHeight() / 2;



        mediaBarCenterX = (int) (Display.width * 0.8);
        mediaBarCenterY = (int) (Display.height * 0.95);

        // Share buttons run along the bottom; facebook sits at 98% of the height, lower than tweet
        // and gplus at 95%.
        facebookCenterX = (int) (Display.width * 0.55);
        facebookCenterY = (int) (Display.height * 0.98);
        facebookLeft = facebookCenterX - facebookImage.getWidth() / 2;
        facebookRight = facebookCenterX + facebookImage.getWidth() / 2;
        facebookTop = facebookCenterY - facebookImage.getHeight() / 2;
        facebookBottom = facebookCenterY + facebookImage.getHeight() / 2;

        gplusCenterX = (int) (Display.width * 0.7);
        gplusCenterY = (int) (Display.height * 0.95);
        gplusLeft = gplusCenterX - gplusImage.getWidth() / 2;
        gplusRight = gplusCenterX + gplusImage.getWidth() / 2;
        gplusTop = gplusCenterY - gplusImage.getHeight() / 2;
        gplusBottom = gplusCenterY + gplusImage.getHeight() / 2;

        tweetCenterX = (int) (Display.width * 0.85);
        tweetCenterY = (int) (Display.height * 0.95);
        tweetLeft = tweetCenterX - tweetImage.getWidth() / 2;
        tweetRight = tweetCenterX + tweetImage.getWidth() / 2;
        tweetTop = tweetCenterY - tweetImage.getHeight() / 2;
        tweetBottom = tweetCenterY + tweetImage.getHeight() / 2;

        // Sound toggle near the top-right corner.
        soundCenterX = (int) (Display.width * 0.9);
        soundCenterY = (int) (Display.height * 0.1);
        soundLeft = soundCenterX - soundImage.getWidth() / 2;
        soundRight = soundCenterX + soundImage.getWidth() / 2;
        soundTop = soundCenterY - soundImage.getHeight() / 2;
        soundBottom = soundCenterY + soundImage.getHeight() / 2;
        soundOffCenterX = (int) (Display.width * 0.9);
        soundOffCenterY = (int) (Display.height * 0.08);

        // Back shares exit's slot, as more-games shares play's, credits help's and feedback
        // more's; secondPage decides which set is drawn and tested.
        backCenterX = (int) (Display.width * 0.18);
        backCenterY = (int) (Display.height * 0.78);
        backLeft = backCenterX - backImage.getWidth() / 2;
        backRight = backCenterX + backImage.getWidth() / 2;
        backTop = backCenterY - backImage.getHeight() / 2;
        backBottom = backCenterY + backImage.getHeight() / 2;

        moreGameCenterX = (int) (Display.width * 0.18);
        moreGameCenterY = (int) (Display.height * 0.25);
        moreGameLeft = moreGameCenterX - moreGameImage.getWidth() / 2;
        moreGameRight = moreGameCenterX + moreGameImage.getWidth() / 2;
        moreGameTop = moreGameCenterY - moreGameImage.getHeight() / 2;
        moreGameBottom = moreGameCenterY + moreGameImage.getHeight() / 2;

        creditsCenterX = (int) (Display.width * 0.18);
        creditsCenterY = (int) (Display.height * 0.42);
        creditsLeft = creditsCenterX - creditsImage.getWidth() / 2;
        creditsRight = creditsCenterX + creditsImage.getWidth() / 2;
        creditsTop = creditsCenterY - creditsImage.getHeight() / 2;
        creditsBottom = creditsCenterY + creditsImage.getHeight() / 2;

        feedbackCenterX = (int) (Display.width * 0.18);
        feedbackCenterY = (int) (Display.height * 0.6);
        feedbackLeft = feedbackCenterX - feedbackImage.getWidth() / 2;
        feedbackRight = feedbackCenterX + feedbackImage.getWidth() / 2;
        feedbackTop = feedbackCenterY - feedbackImage.getHeight() / 2;
        feedbackBottom = feedbackCenterY + feedbackImage.getHeight() / 2;

        zombieImage = new Image("menu/zombieOutBreak.png");
        // Decorative image with no hit box, centred three quarters across and half way down.
        zombiePosition = new Vector2((float) Display.width * 0.75f, (float) Display.height * 0.5f);
    }

    public final void update()
    {

        // The cursor moves every frame, even while an exit is pending.
        InputHandler.updateCursor();

        if (exitPending)
        {
            // Only a true result leaves the menu: Display.screen becomes a new LoadingScreen and
            // update returns at once.
            boolean confirmed = Dialog.showConfirm("Exit", "Exit Game?");
            if (confirmed)
            {
                Display.screen = new LoadingScreen(102);
                return;
            }
            else
            {
                // Clearing the flag stops the dialog from reopening on the next update.
                exitPending = false;
            }
        }

    }

    public final void render(Graphics g)
    {
        // Draw order sets the layering: background, media bar, current page, share buttons, sound
        // icon, zombie, and the cursor last so it stays on top.
        Image.draw(g, bgImage, centerX - bgImage.getWidth() / 2, centerY - bgImage.getHeight() / 2);

        Image.draw(g, mediaBarImage, mediaBarCenterX - mediaBarImage.getWidth() / 2, mediaBarCenterY - mediaBarImage.getHeight() / 2);

        if (!secondPage)
        {
            Image.draw(g, playImage, playCenterX - playImage.getWidth() / 2, playCenterY - playImage.getHeight() / 2);
            Image.draw(g, moreImage, moreCenterX - moreImage.getWidth() / 2, moreCenterY - moreImage.getHeight() / 2);
            Image.draw(g, helpImage, helpCenterX - helpImage.getWidth() / 2, helpCenterY - helpImage.getHeight() / 2);
            Image.draw(g, exitImage, exitCenterX - exitImage.getWidth() / 2, exitCenterY - exitImage.getHeight() / 2);

        } else if (secondPage)
        {
            Image.draw(g, moreGameImage, moreGameCenterX - moreGameImage.getWidth() / 2, moreGameCenterY - moreGameImage.getHeight() / 2);
            Image.draw(g, creditsImage, creditsCenterX - creditsImage.getWidth() / 2, creditsCenterY - creditsImage.getHeight() / 2);
            Image.draw(g, feedbackImage, feedbackCenterX - feedbackImage.getWidth() / 2, feedbackCenterY - feedbackImage.getHeight() / 2);
            Image.draw(g, backImage, backCenterX - backImage.getWidth() / 2, backCenterY - backImage.getHeight() / 2);

        }
        Image.draw(g, facebookImage, facebookCenterX - facebookImage.getWidth() / 2, facebookCenterY - facebookImage.getHeight() / 2);
        Image.draw(g, tweetImage, tweetCenterX - tweetImage.getWidth() / 2, tweetCenterY - tweetImage.getHeight() / 2);
        Image.draw(g, gplusImage, gplusCenterX - gplusImage.getWidth() / 2, gplusCenterY - gplusImage.getHeight() / 2);

        // Exactly one of the two sound icons is drawn, chosen by soundOn.
        if (!soundOn)
        {
            Image.draw(g, soundOffImage, soundOffCenterX - soundOffImage.getWidth() / 2, soundOffCenterY - soundOffImage.getHeight() / 2);
        }

        if (soundOn)
        {
            Image.draw(g, soundImage, soundCenterX - soundImage.getWidth() / 2, soundCenterY - soundImage.getHeight() / 2);
        }

        // Marks the top-left and bottom-right corners of the sound hit box with 3×3 squares.
        Image.fillRect(g, soundLeft, soundTop, 3, 3, 0, 0, 0);
        Image.fillRect(g, soundRight, soundBottom, 3, 3, 255, 0, 0);
        Image.draw(g, zombieImage, (int) (zombiePosition.x - zombieImage.getWidth() / 2), (int) (zombiePosition.y - zombieImage.getHeight() / 2));

        InputHandler.drawCursor(g);
    }

    public final void keyPressed(int keyCode)
    {

        // InputHandler sees each key first; keys 108 and 103 then become a tap at the cursor
        // position, truncated to int.
        InputHandler.onKeyPressed(keyCode);

        switch (keyCode)
        {

            case 108:
            case 103:
                pointerPressed((int) InputHandler.cursorPos.x, (int) InputHandler.cursorPos.y);
                break;
        }

    }

    public final void onKeyRepeated(int keyCode)
    {
    }

    public final void keyReleased(int keyCode)
    {
        // Release is forwarded the same way, but pointerReleased has an empty body, so on this
        // screen releases only reach InputHandler.
        InputHandler.onKeyReleased(keyCode);
        switch (keyCode)
        {
            case 108:
            case 103:
                pointerReleased((int) InputHandler.cursorPos.x, (int) InputHandler.cursorPos.y);
                break;

        }
    }

    public final void unload()
    {

        // Releases the image references; render reads them, so this screen must not be drawn after
        // unload.
        bgImage = null;
        playImage = null;
        moreImage = null;

        mediaBarImage = null;
        helpImage = null;
        facebookImage = null;
        soundImage = null;
        soundOffImage = null;
        backImage = null;
        moreGameImage = null;
        creditsImage = null;
        feedbackImage = null;
        exitImage = null;

        gplusImage = null;
        tweetImage = null;
        soundImage = null;
        zombieImage = null;
    }

    public final void pointerPressed(int x, int y)
    {
        // Page buttons form an else-if chain, so one tap fires at most one of them; the shared
        // buttons below are checked afterwards on either page.
        if (!(secondPage))
        {
            if (x >= playLeft && x <= playRight && y >= playTop && y <= playBottom)
            {
                ScreenManager.playClickSound();
                // Play sounds the click, then switches to level select through ScreenManager.
                ScreenManager.setScreen(Constants.STATE_LEVEL_SELECT);
            }
            else if (x >= moreLeft && x <= moreRight && y >= moreTop && y <= moreBottom)
            {
                ScreenManager.playClickSound();
                // More flips to the second page, and the next render shows its buttons.
                secondPage = !secondPage;
            }
            else if (x >= exitLeft && x <= exitRight && y >= exitTop && y <= exitBottom)
            {
                Log.print("Exit button pressed");
                ScreenManager.playClickSound();
                // Exit only raises the flag; the confirm dialog comes on the next update.
                exitPending = true;
            }
            else if (x >= helpLeft && x <= helpRight && y >= helpTop && y <= helpBottom)
            {
                ScreenManager.playClickSound();
                ScreenManager.setScreen(Constants.STATE_HELP);
            }
        }

        else if (secondPage)
        {
            if (x >= backLeft && x <= backRight && y >= backTop && y <= backBottom)
            {
                // Back returns to the first page by toggling the same flag that more sets.
                secondPage = !secondPage;
                ScreenManager.playClickSound();
            }
            else if (x >= moreGameLeft && x <= moreGameRight && y >= moreGameTop && y <= moreGameBottom)
            {

                // Opens the more-apps web page through Dialog.openUrl.
                Dialog.openUrl("http://www.examplestudio.example/moreapps.php");
                ScreenManager.playClickSound();
            }
            else if (x >= creditsLeft && x <= creditsRight && y >= creditsTop && y <= creditsBottom)
            {
                ScreenManager.setScreen(Constants.STATE_CREDITS);
                ScreenManager.playClickSound();
            }
            else if (x >= feedbackLeft && x <= feedbackRight && y >= feedbackTop && y <= feedbackBottom)
            {
                // Hands off to the MIDlet's feedback form.
                GameMIDlet.instance.showFeedbackForm();
                ScreenManager.playClickSound();
            }
        }/* second pge over */

        //handles common buttons in both cases

        if (x >= facebookLeft && x <= facebookRight)
        {
            if (y >= facebookTop && y <= facebookBottom)
            {
                // A facebook tap opens its page and returns, skipping the remaining shared checks.
                Dialog.openUrl("http://www.facebook.com/ExampleStudio");
                ScreenManager.playClickSound();
                return;
            }
        }

        if (x >= soundLeft && x <= soundRight)
        {

            // The sound box reaches 15 px above its image; for example, a top of 20 accepts taps
            // from y = 5. No click sound plays for this button.
            if (y >= soundTop - 15 && y <= soundBottom)
            {
                // This is the same as negating Constants.enabled. soundOn flips beside it, so the
                // icon follows the flag only while both start equal.
                if (Constants.enabled)
                {
                    Constants.enabled = false;
                } else
                {
                    Constants.enabled = true;
                }
                soundOn = !soundOn;
                return;
            }
        }

        if (x >= tweetLeft && x <= tweetRight)
        {
            // The tweet box also reaches 15 px up and plays no click sound.
            if (y >= tweetTop - 15 && y <= tweetBottom)
            {
                Dialog.openUrl("https://twitter.com/ExampleStudio");
                Log.print("tweeter");
                return;
            }
        }

        if (x >= gplusLeft && x <= gplusRight)
        {
            // The gplus box also reaches 15 px up; as the last check it needs no return.
            if (y >= gplusTop - 15 && y <= gplusBottom)
            {
                Dialog.openUrl("https://plus.google.com/000000000000000000000/about");
                Log.print("google plus");
            }
        }


    }

    public final void pointerReleased(int x, int y)
    {
    }

    public final void pointerDragged(int x, int y)
    {
    }

    public final void onCommand(int command)
    {
        // Every command value requests exit; the code itself is ignored.
        exitPending = true;
    }
}

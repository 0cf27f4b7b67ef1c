/*
 * Holds an image together with an x and y offset.
 */
package game;

import game.com.renderedideas.platform.Image;

final class ImageOffset
{
    Image image;
    int offsetX, offsetY;
}

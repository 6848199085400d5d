/*
 * Wraps each game texture region, plain or tiled, in a named static instance with a numeric id,
 * and tracks their backing textures so they can be unloaded together. init builds all thirteen
 * instances and the clear list once; clearLastTextures unloads that list and empties it, which
 * lets a later init build them again.
 */
package com.velnenix.dr.vo.enums;

import com.velnenix.dr.vo.Constants;
import com.velnenix.dr.vo.factories.TextureFactory;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public final class TexturesEnum
{

    /**
     * Set to 0 or 1 by init; the code here only returns it through getId.
     */
    private int id;

    private TextureRegion textureRegion;
	private TiledTextureRegion tiledTextureRegion;

    /**
     * Empty until init runs; its length doubles as the flag that the textures are loaded.
     */
    private static ITexture[] clearList = {};

    public static TexturesEnum MENU_BACK;
    public static TexturesEnum SELECT_LEVEL_BACK;
    public static TexturesEnum SHARE_BUTTON;
    public static TexturesEnum BACK_BUTTON;
    public static TexturesEnum LEVEL_BACK;
	public static TexturesEnum LOCK_LEVEL;
	public static TexturesEnum SKIP_LEVEL;
    public static TexturesEnum LEVEL_NUMBERS;
    public static TexturesEnum GAMES_AD;
    public static TexturesEnum GAMES_AD_RUS;
    public static TexturesEnum INVENTORY;
    public static TexturesEnum SELECT_RECT;
	public static TexturesEnum STAGE_NUMBERS;


    public static void init()
    {
        // A non-empty clear list means the instances already exist, so repeated calls do nothing
        // until clearLastTextures resets it.
        if (clearList.length > 0)
        {
            return;
        }
		MENU_BACK = new TexturesEnum(0, TextureFactory.getTexture("menu_back.jpg", 512, 1024));
		SELECT_LEVEL_BACK = new TexturesEnum(0, TextureFactory.getTexture("select_level_back.jpg", 512, 1024));
		SHARE_BUTTON = new TexturesEnum(1, TextureFactory.getTexture("tell_friend.png", 128, 128));
		BACK_BUTTON = new TexturesEnum(1, TextureFactory.getTexture("back.png", 128, 128));
        GAMES_AD = new TexturesEnum(1, TextureFactory.getTexture("banner480x800_eng.jpg", 512, 1024));
        GAMES_AD_RUS = new TexturesEnum(1, TextureFactory.getTexture("banner480x800_rus.jpg", 512, 1024));
        INVENTORY = new TexturesEnum(1, TextureFactory.getTexture("inventory.jpg", 512, 128));
		SKIP_LEVEL = new TexturesEnum(1, TextureFactory.getTexture("skip_button.png", 128, 128));
        SELECT_RECT = new TexturesEnum(1, TextureFactory.getTexture("light.png", 128, 128));

		LEVEL_BACK = new TexturesEnum(0, TextureFactory.getTexture("level_back.png", 128, 128));
		LOCK_LEVEL = new TexturesEnum(0, TextureFactory.getTexture("lock.png", 128, 128));
		LEVEL_NUMBERS = new TexturesEnum(0, TextureFactory.getTiledTexture("level_numbers.png", 512, 256, 5, 2));
		STAGE_NUMBERS = new TexturesEnum(0, TextureFactory.getTiledTexture("stage_numbers.png", 128, 128, 5, 2));


        // Each entry uses the accessor matching the region type its instance was built with,
        // getTextureRegion for plain and getTiledTextureRegion for tiled, because the other
        // accessor returns null.
        clearList = new ITexture[]{
                MENU_BACK.getTextureRegion().getTexture(),
                SELECT_LEVEL_BACK.getTextureRegion().getTexture(),
                SHARE_BUTTON.getTextureRegion().getTexture(),
                BACK_BUTTON.getTextureRegion().getTexture(),
                LEVEL_BACK.getTextureRegion().getTexture(),
                LEVEL_NUMBERS.getTiledTextureRegion().getTexture(),
                GAMES_AD.getTextureRegion().getTexture(),
                GAMES_AD_RUS.getTextureRegion().getTexture(),
                INVENTORY.getTextureRegion().getTexture(),
                SELECT_RECT.getTextureRegion().getTexture(),
				STAGE_NUMBERS.getTiledTextureRegion().getTexture(),
				LOCK_LEVEL.getTextureRegion().getTexture(),
				SKIP_LEVEL.getTextureRegion().getTexture()
        };

    }

    public static void clearLastTextures()
    {
        // One failing unload leaves the remaining textures in the list unvisited, because the
        // whole loop sits inside the try.
        try
        {
            for (ITexture t : clearList)
            {
                Constants.defaultEngine.getTextureManager().unloadTexture(t);
            }
        } catch (Exception e)
        {
        }
        // Reset even after a failure, so the next init always rebuilds the instances.
        clearList = new ITexture[]{};
    }

    private TexturesEnum(int id, TextureRegion textureRegion)
    {
        this.id = id;
        this.textureRegion = textureRegion;
    }

    /**
     * Overloads are chosen by argument type, so getTexture results reach the other constructor and
     * getTiledTexture results reach this one.
     */
    private TexturesEnum(int id, TiledTextureRegion tiledTextureRegion)
    {
        this.id = id;
        this.tiledTextureRegion = tiledTextureRegion;
    }

    public int getId()
    {
        return id;
    }

    public TextureRegion getTextureRegion()
    {
        return textureRegion;
    }

    public TiledTextureRegion getTiledTextureRegion()
    {
        return tiledTextureRegion;
    }

    public int getTextureHeight()
    {
        // Returns the plain region's height when one is set, otherwise the height of a single tile
        // of the tiled region.
        return textureRegion != null ? textureRegion.getHeight() : tiledTextureRegion.getTileHeight();
    }

    public int getTextureWidth()
    {
        return textureRegion != null ? textureRegion.getWidth() : tiledTextureRegion.getTileWidth();
    }
}

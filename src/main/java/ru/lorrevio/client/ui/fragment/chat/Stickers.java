/*
 * Enum of chat stickers, each pairing an integer sticker id with a drawable resource id. A lookup
 * map is built once when the class loads, so get(int) turns an id back into its constant.
 * isNYSticker tests a fixed id range directly and never consults the map.
 */
package ru.lorrevio.client.ui.fragment.chat;

import java.util.HashMap;
import java.util.Map;

import ru.lorrevio.client.R;

/**
 * Данный класс хранит идентификаторы стикеров и местоположение drawable ресурса, который ему соответствует.
 */
public enum Stickers {

    CAT_DRINKING(1, R.drawable.sticker_01),
    CAT_GREETING(2, R.drawable.sticker_02),
    CAT_SORRY(3, R.drawable.sticker_03),
    CAT_VOMIT(4, R.drawable.sticker_04),
    CAT_SHOCKED(5, R.drawable.sticker_05),
    CAT_INLOVE(6, R.drawable.sticker_06),
    CAT_PAIN(7, R.drawable.sticker_07),
    CAT_RELAXED(8, R.drawable.sticker_08),
    CAT_KISSING(9, R.drawable.sticker_09),
    CAT_EVIL(10, R.drawable.sticker_10),
    CAT_GUN(11, R.drawable.sticker_11),
    CAT_PHONE(12, R.drawable.sticker_12),
    CAT_SLEEP(13, R.drawable.sticker_13),
    CAT_ANGEL(14, R.drawable.sticker_14),
    CAT_BOTAN(15, R.drawable.sticker_15),
    CAT_NO(16, R.drawable.sticker_16),
    CAT_BDSM(17, R.drawable.sticker_17),
    CAT_FLOWER(18, R.drawable.sticker_18),
    CAT_ONSKATES(19, R.drawable.sticker_19),
    CAT_BAGCATNY(20, R.drawable.sticker_20),
    CAT_BEARDNY(21, R.drawable.sticker_21),
    CAT_CHAMPAGNENY(22, R.drawable.sticker_22),
    CAT_COINSCATNY(23, R.drawable.sticker_23),
    CAT_DANCECATNY(24, R.drawable.sticker_24),
    CAT_FLAPPERCATNY(25, R.drawable.sticker_25),
    CAT_GOCATNY(26, R.drawable.sticker_26),
    CAT_SALADCATNY(27, R.drawable.sticker_27),
    CAT_PALM(28, R.drawable.sticker_28),
    CAT_DEFENDER(29, R.drawable.sticker_29),
    CAT_LETTER(30, R.drawable.sticker_30),
    CAT_OK(31, R.drawable.sticker_31),
    CAT_PHOTO(32, R.drawable.sticker_32),
    CAT_RESCUER(33, R.drawable.sticker_33),
    CAT_THOUGHT(34, R.drawable.sticker_34);

    /**
     * Filled only in the static block and read-only afterwards; it is keyed by id, so two
     * constants sharing an id would leave only the later one reachable.
     */
    private static final Map<Integer, Stickers> stickersById;

    static {
        // The initial capacity equals the number of constants, 34 here.
        stickersById = new HashMap<Integer, Stickers>(Stickers.values().length);
        // Enum constants are created before this static block runs, so values() already holds
        // every sticker at this point.
        for (Stickers smile : Stickers.values()) {
            stickersById.put(smile.id, smile);
        }
    }

    /**
     * Идентификатор стикера
     */
    private final int id;

    /**
     * Местоположение drawable ресурса, соответствующего идентификатору
     */
    private final int drawableResId;

    Stickers(int id, int drawableResId) {
        this.id = id;
        this.drawableResId = drawableResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    /**
     * Returns null for an id with no constant, for example 0 or 35.
     */
    public static Stickers get(int id) {
        return stickersById.get(id);
    }

    /**
     * Метод определяющий, относится ли смайл к набору нового года.
     *
     * @param id идентификатор смайла
     * @return флаг true означает, что смайл относится к набору нового года
     */
    public static boolean isNYSticker(int id) {
        // Checks the raw number and not the map: 20 through 27 inclusive give true (CAT_BAGCATNY
        // to CAT_SALADCATNY), while 19 and 28 give false.
        return (id >= 20 && id <= 27);
    }
}

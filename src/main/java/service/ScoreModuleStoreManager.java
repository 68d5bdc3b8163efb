package service;

import android.content.Context;
import android.content.SharedPreferences;

import module.ScoreModuleConstants;

/**
 * Управление хранением данных
*/

public class ScoreModuleStoreManager {

    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String COUNTRY = "country";
    public static final String SLOT_NAME = "slot_name";
    public static final String SLOT_SCORE = "slot_score";
    public static final String SLOT_COUNTRY = "slot_country";
    public static final String SLOT_DEVICE_ID = "slot_device_id";
    public static final String SLOT_ID = "slot_id";

    /**
     * Stays true for the rest of the process once defaults have been written on first init.
     */
    protected static boolean WAS_EMPTY = false;

    private static SharedPreferences storage = null;

    /**
     * Метод инициализации стора
     * @param context - контекст
     */
    public static void initStorage(Context context) {
        // Only the first context is used; later calls do nothing, and every other method needs
        // this to have run first.
        if (storage == null) {
            storage = context.getSharedPreferences(ScoreModuleConstants.STORAGE_ID, Context.MODE_PRIVATE);
            // A missing key returns -1, so a negative "init" marks an empty store and triggers the
            // defaults once.
            if (getServiceInfo("init") < 0) {
                setDefaultSettings();
                // было пустое состояние системы
                ScoreModuleStoreManager.WAS_EMPTY = true;
            }
        }
    }

    /**
     * Установка настроек, которые указаны
     * изначально
    */
    public static void setDefaultSettings() {
        setServiceInfo("init", 1);
        setInfo(NAME, "");
        setInfo(EMAIL, "");
        setInfo(COUNTRY, "");
        setDefaultSlots();
    }

    /**
     * Установка базового набора значений
     * для хранения рекордов
     */
    public static void setDefaultSlots() {
        for (int i = 0; i < ScoreModuleConstants.COUNT_OF_SLOTS; i++) {
            // Each slot key is the prefix plus its index, for example slot_name0.
            setInfo(SLOT_NAME + i, "");
            setServiceInfo(SLOT_SCORE + i, 0);

            setInfo(SLOT_COUNTRY + i, "");
            setInfo(SLOT_DEVICE_ID + i, "");
            // Slot ids start at 1, so with 3 slots the keys slot_id0 to slot_id2 hold 1, 2 and 3.
            setServiceInfo(SLOT_ID + i, i + 1);
        }
    }

    /**
     * Сохранение service info
     * @param name - ключ
     * @param value - значение
     */
    public static void setServiceInfo(String name, long value) {
        // commit writes synchronously, so each call blocks until the value is stored.
        storage.edit().putLong(name, value).commit();
    }

    /**
     * Получение service info
     * @param name - ключ
     * @return значение
     */
    public static long getServiceInfo(String name) {
        return storage.getLong(name, -1);
    }

    /**
     * Сохранение инфы
     * @param name - ключ
     * @param value - значение
     */
    public static void setInfo(String name, String value) {
        storage.edit().putString(name, value).commit();
    }

    /**
     * Получение информации
     * @param name - ключ
     * @return значение
     */
    public static String getInfo(String name) {
        // Returns an empty string for a missing key, which matches the stored defaults.
        return storage.getString(name, "");
    }
}

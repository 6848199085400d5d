/*
 * Holds the game's dialog and end-screen texts as shared static strings and fills them for the
 * device language. initTitles first writes English into every field, then overwrites fields when
 * the default locale's language name matches one of the known names. The strings stay empty until
 * it has run. isRussian and isGermany repeat the same locale check for other language-dependent
 * choices.
 */
package com.velnenix.dr.utils;

import java.util.Locale;

public class LocaleData {
    /**
     * Compared with the lowercased result of Locale.getDisplayLanguage(), which names the language
     * in the default locale itself, so a device set to Russian yields the native word rather than
     * the English name.
     */
    private static final String ENGLISH = "english";
    private static final String RUSSIAN = "русский";
    private static final String GERMAN = "deutsch";
    private static final String ITALIAN = "italiano";
    private static final String UKRAINIAN = "українська";

    public static String END_TITLE = "";
    public static String END_LEAVE_COMMENT = "";
    public static String END_TELL_FRIENDS = "";
    public static String END_MOVE_LEVELS_MSG = "";

    /**
     * Texts for the notice that a video ad is not ready yet; only English and Russian versions are
     * set.
     */
    public static String VNR_TITLE = "";
    public static String VNR_MSG = "";
    public static String VNR_OK = "";
    public static String VNR_CANCEL = "";

    public static String RATE_TITLE = "";
    public static String RATE_MSG = "";
    public static String RATE_OK = "";
    public static String RATE_CANCEL = "";

    public static String EXIT_TITLE = "";
    public static String EXIT_MSG = "";
    public static String EXIT_OK = "";
    public static String EXIT_CANCEL = "";


    public static void initTitles() {
        // The locale is read on each call, so a later change of device language takes effect only
        // when initTitles runs again.
        String language = Locale.getDefault().getDisplayLanguage().toLowerCase();
        // English defaults go first so that any other language, or a branch that skips some
        // fields, falls back to them.
        VNR_TITLE = "Message";
        VNR_MSG = "Video Ad isn't ready yet. Please, try again later (about one or two minutes). Thank you!";
        VNR_OK = "Got It";
        VNR_CANCEL = "Close";
        END_TITLE = "Congratulation!";
        END_LEAVE_COMMENT = "Write a comment";
        END_TELL_FRIENDS = "Tell Friends";
        END_MOVE_LEVELS_MSG = "Wait for new levels in further updates!";
        RATE_TITLE = "Hello!";
        RATE_MSG = "Dear Friend, we're glad to hear your opinion!\nPlease, rate us and leave a comment!\nThank you!";
        RATE_OK = "Rate 5-Stars";
        RATE_CANCEL = "Next time";
        EXIT_TITLE = "Exit";
        EXIT_MSG = "Are you sure you want to exit?";
        EXIT_OK = "Yes";
        EXIT_CANCEL = "No";
        // Ukrainian devices get the Russian texts, since no Ukrainian set exists.
        if (language.equals(RUSSIAN) || language.equals(UKRAINIAN)) {
            END_TITLE = "Поздравляем!";
            END_LEAVE_COMMENT = "Комментировать";
            END_TELL_FRIENDS = "Рассказать Друзьям";
            END_MOVE_LEVELS_MSG = "Ожидайте новых уровней в следующем обновлении!";
            RATE_TITLE = "Приветствую Землянин!";
            RATE_MSG = "Дорогой Друг!\nНам очень важно знать Ваше мнение о нашей игре!\nПожалуйста, оцените её и оставьте свой комментарий.\nСпасибо!";
            RATE_OK = "Оценить в 5ть-Звёзд";
            RATE_CANCEL = "В другой раз";
            EXIT_TITLE = "Выход";
            EXIT_MSG = "Вы уверены что хотите выйти?";
            EXIT_OK = "Да";
            EXIT_CANCEL = "Нет";
            VNR_TITLE = "Сообщение";
            VNR_MSG = "Рекламное видео еще не загрузилось, попробуйте позже, через одну/две минуты должно появится. Спасибо за поддержку!";
            VNR_OK = "Зайти позже";
            VNR_CANCEL = "Закрыть";
        }
        // The German and Italian branches leave the VNR texts unchanged, so those players see the
        // English video-ad notice.
        if (language.equals(GERMAN)) {
            END_TITLE = "Glückwünsche";
            END_LEAVE_COMMENT = "Kommentar";
            END_TELL_FRIENDS = "Erzählen Freunden";
            END_MOVE_LEVELS_MSG = "Erwarten Sie neue Ebenen in das nächste Update!";
            RATE_TITLE = "Grüße Erdenbürger!";
            RATE_MSG = "Lieber Freund!\nEs ist sehr wichtig, um Ihre Meinung über unser Spiel kennen!\nBitte bewerten und einen Kommentar hinterlassen.\nDanke!";
            RATE_OK = "Schätzen 5 Sternen";
            RATE_CANCEL = "ein andermal";
            EXIT_TITLE = "Ausgang";
            EXIT_MSG = "Sind Sie sicher, dass Sie aufhören wollen??";
            EXIT_OK = "Dass";
            EXIT_CANCEL = "Nicht";
        }
        if (language.equals(ITALIAN)) {
            END_TITLE = "Congratulazioni";
            END_LEAVE_COMMENT = "Commento";
            END_TELL_FRIENDS = "Dì ai tuoi amici";
            END_MOVE_LEVELS_MSG = "Aspettarci nuovi livelli nel prossimo aggiornamento!";
            RATE_TITLE = "Saluti terrestre!";
            RATE_MSG = "Caro amico!\nE 'molto importante conoscere la tua opinione su il nostro gioco!\nSi prega di tasso e lasciare un commento.\nGrazie!";
            RATE_OK = "Stimare 5 stelle";
            RATE_CANCEL = "un altro tempo";
            EXIT_TITLE = "Exit";
            EXIT_MSG = "Sei sicuro di voler uscire?";
            EXIT_OK = "Che";
            EXIT_CANCEL = "No";
        }
    }

    /**
     * Checks only Russian; unlike initTitles, a Ukrainian locale returns false here.
     */
    public static boolean isRussian() {
        String language = Locale.getDefault().getDisplayLanguage().toLowerCase();
        return language.equals(RUSSIAN);
    }

    /**
     * Compares against the native German name, so it is true only when the default locale's
     * language displays as deutsch.
     */
    public static boolean isGermany() {
        String language = Locale.getDefault().getDisplayLanguage().toLowerCase();
        return language.equals(GERMAN);
    }
}

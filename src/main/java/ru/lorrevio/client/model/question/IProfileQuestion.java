/*
 * Describes one profile questionnaire field as the server sends it: a key, a display name, and
 * either a single value or a list of values. Two methods format these as display strings. The
 * nested Common, AboutMe and Sexual interfaces hold the server key of each field, and the Key
 * annotation limits String parameters to those constants.
 */
package ru.lorrevio.client.model.question;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface IProfileQuestion {

    /**
     * Server key of the field, compared with the constants below.
     */
    String getKey();

    String getName();

    /**
     * Answer of a single-valued field. List-type fields are read through getValues instead.
     */
    String getValue();

    List<String> getValues();

    /**
     * Получение строки вида "имя, разделитель, значение"
     * @param delimiter Разделитель между именем и значением, например ": " или " "
     * @return Строка в виде Имя (Разделитель) значение нижнем регистре
     */
    String getKeyValueStr(String delimiter);

    /**
     * Получение строки с именем и списком значений в нижнем регистре через ", "
     * @return Строка в виде Имя и значения через ", "
     */
    String getKeyValuesStr();


    /**
     * Source-only retention lets lint check that a String argument is one of the listed key
     * constants. Nothing of the annotation remains in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({Common.TARGET, Common.AGE, Common.LOOK_FOR, Common.WAITING_FOR,
            AboutMe.RACE, AboutMe.CONSTITUTION, AboutMe.HEIGHT, AboutMe.WEIGHT, AboutMe.DRINK, AboutMe.SMOKE,
            AboutMe.CIRCUMSTANCES, AboutMe.ORIENTATION, AboutMe.HOME, AboutMe.EDUCATION, AboutMe.MARITAL,
            AboutMe.CHILDREN,  AboutMe.LANGUAGES, AboutMe.MARITAL, AboutMe.CHILDREN, AboutMe.HOME,
            Sexual.SPONSOR, Sexual.PREFERENCES, Sexual.ROLE, Sexual.BREAST, Sexual.PENIS, Sexual.PERIODICITY,
            Sexual.EXCITATION_DESCR, Sexual.EXCITATION})
    @interface Key {
    }

    /**
     * Constants declared in an interface are implicitly public static final, so they can serve as
     * case labels in a switch.
     */
    interface Common {
        String TARGET = "target";
        String AGE = "age";
        String LOOK_FOR = "lookfor";
        String WAITING_FOR = "waitingfor";
    }

    interface AboutMe {
        String RACE = "race";
        String CONSTITUTION = "constitution";
        String HEIGHT = "height";
        String WEIGHT = "weight";
        String DRINK = "drink";
        String SMOKE = "smoke";
        String CIRCUMSTANCES = "circumstance";
        String ORIENTATION = "orientation";
        String HOME = "home";
        String EDUCATION = "education";
        String MARITAL = "marital";
        String CHILDREN = "children";
        String LANGUAGES = "languages1";
    }

    interface Sexual {
        String SPONSOR = "sponsor";
        String PREFERENCES = "sexpriority";
        String ROLE = "sexrole";
        String BREAST = "sexbreast";
        String PENIS = "sexpenis";
        String PERIODICITY = "sexoften";
        String EXCITATION_DESCR = "sexexcitation_descr";
        String EXCITATION = "sexexcitation";
    }
}

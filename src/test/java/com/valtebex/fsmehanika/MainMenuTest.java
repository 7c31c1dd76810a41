/*
 * Starts the main screen, taps each of its four cards and checks which screen opens and the title
 * that screen shows. It then picks the settings item from the options menu and checks that the
 * settings screen is the next one started.
 */
package com.valtebex.fsmehanika;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void cardsOpenTheirScreensAndTheMenuOpensSettings() {
        MainActivity main = TestScreens.start(MainActivity.class, TestScreens.intent(MainActivity.class, null));
        RecyclerView cards = main.findViewById(R.id.card_rv);
        assertEquals(4, cards.getChildCount());

        List<Class<? extends AppCompatActivity>> screens =
                Arrays.asList(easyProblems.class, basicAnalizer.class, easyProblems.class, Profili.class);
        String[] titles = {"Worked problems", "Beam analysis", "Equations", "Profiles"};
        // Cards 0 and 2 both open easyProblems, so only the title tells them apart; each card must
        // hand its own title to the screen it opens.
        for (int i = 0; i < 4; i++) {
            TestScreens.click(cards.getChildAt(i), R.id.card);
            AppCompatActivity screen = TestScreens.follow(main, screens.get(i));
            assertEquals(titles[i], screen.getSupportActionBar().getTitle().toString());
        }

        // The menu item goes straight to onOptionsItemSelected. Only the started intent's class is
        // checked, not a running settings screen.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

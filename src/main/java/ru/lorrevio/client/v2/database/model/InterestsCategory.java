/*
 * Pages a titled list of interests in windows of VISIBLE_LIMIT items and collects the selected
 * ones. The current window start is kept in position. currentInterestsPack returns a view of that
 * window, and nextInterestsPack moves forward and wraps to the start. setInterest gives a new
 * category whose position is back at zero.
 */
package ru.lorrevio.client.v2.database.model;

import java.util.ArrayList;
import java.util.List;

import ru.lorrevio.client.v2.network.api.data.IInterest;

public final class InterestsCategory{

    /**
     * This is static and not final, so changing it changes the page size of every category at
     * once.
     */
    public static int VISIBLE_LIMIT = 10;

    private int position;
    private String title;
    private List<IInterest> interests;

    public InterestsCategory(String title, List<IInterest> interests) {
        this.title = title;
        this.interests = interests;
    }

    public List<IInterest> currentInterestsPack(){
        int interestSize = interests.size();
        // With 23 interests and a limit of 10, starts 0, 10 and 20 give ends 10, 20 and 23, the
        // last one clamped to the size.
        int toIndex = position + VISIBLE_LIMIT;

        if(toIndex > interestSize)
            toIndex = interests.size();

        return interests.subList(position, toIndex);
    }

    public List<IInterest> nextInterestsPack(){
        position += VISIBLE_LIMIT;

        // From start 20, the next start is 30, which is not below 23, so paging wraps back to 0;
        // an empty list always stays at 0.
        if(position >= interests.size())
            position = 0;

        return currentInterestsPack();
    }

    public List<IInterest> getSelected(){
        List<IInterest> selected = new ArrayList<>();

        for (IInterest interest : interests) {
            if(interest.isSelected())
                selected.add(interest);
        }

        return selected;
    }

    public boolean isScrollable(){
        return interests.size() > VISIBLE_LIMIT;
    }

    public String getTitle() {
        return title;
    }

    public List<IInterest> getInterests() {
        return interests;
    }

    public InterestsCategory setInterest(List<IInterest> interests) {
        return new InterestsCategory(this.title, interests);
    }
}

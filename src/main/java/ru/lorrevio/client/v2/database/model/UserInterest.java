/*
 * Models one interest that carries two selection flags: apiIsSelected holds the committed value
 * and currentIsSelected holds a pending edit. It also keeps a timestamp that can be changed.
 */
package ru.lorrevio.client.v2.database.model;

public final class UserInterest {

    private final long id;
    private final String interestTitle;
    private final String categoryTitle;
    private boolean apiIsSelected;
    private boolean currentIsSelected;
    private long timeStamp;

    public UserInterest(long id, String interestTitle, String categoryTitle, boolean apiIsSelected, boolean currentIsSelected, long timeStamp) {
        this.id = id;
        this.interestTitle = interestTitle;
        this.categoryTitle = categoryTitle;
        this.apiIsSelected = apiIsSelected;
        this.currentIsSelected = currentIsSelected;
        this.timeStamp = timeStamp;
    }

    public long getId() {
        return id;
    }

    public String getInterestTitle() {
        return interestTitle;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public long getTimeStamp(){
        return timeStamp;
    }

    public boolean isApiIsSelectedValue(){
        return apiIsSelected;
    }

    public boolean isCurrentIsSelectedValue(){
        return currentIsSelected;
    }

    public void setCurrentIsSelectedValue(boolean isSelected){
        this.currentIsSelected = isSelected;
    }

    public void setTimeStamp(long timeStamp){
        this.timeStamp = timeStamp;
    }

    /**
     * Throws away the pending edit: with api false and current true, current becomes false again.
     */
    public void undoValueChange(){
        this.currentIsSelected = apiIsSelected;
    }

    /**
     * Commits the pending edit, so both flags agree until the next change.
     */
    public void doValueChange(){
        apiIsSelected = currentIsSelected;
    }

    /**
     * Flips only the pending value, and the committed value stays until doValueChange runs, so two
     * calls return to where they started.
     */
    public void invertValueChange(){
        currentIsSelected = !currentIsSelected;
    }

}

package com.alvivex.rtodetails.model;

/**
 * One entry of the celebrity list: the two parts of a vehicle's registration number, the
 * owner's name and an image URL.
 */
public class Celebrity {

    private String firstnum;
    private String secondnum;
    private String name;
    private String image;

    public Celebrity(String firstnum, String secondnum, String name, String image) {
        this.firstnum = firstnum;
        this.secondnum = secondnum;
        this.name = name;
        this.image = image;
    }

    public String getFirstnum() {
        return firstnum;
    }

    public String getSecondnum() {
        return secondnum;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}

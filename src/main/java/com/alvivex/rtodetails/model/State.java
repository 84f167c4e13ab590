package com.alvivex.rtodetails.model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * A state shown as an expandable group whose children are its cities.
 */
public class State extends ExpandableGroup<City> {

    public State(String name, List<City> cities) {
        super(name, cities);
    }
}

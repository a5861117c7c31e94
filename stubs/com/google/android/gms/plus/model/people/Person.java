// Stand-in for Google+'s Person: the signed-in person, with an id made from the account name.
package com.google.android.gms.plus.model.people;

public class Person {
    private final String id;

    public Person(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

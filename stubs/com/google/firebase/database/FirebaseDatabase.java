// Stand-in for the realtime database client: the database at one address.
package com.google.firebase.database;

public class FirebaseDatabase {
    private final String address;

    private FirebaseDatabase(String address) {
        this.address = address;
    }

    public static FirebaseDatabase getInstance(String address) {
        return new FirebaseDatabase(address);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(address);
    }
}

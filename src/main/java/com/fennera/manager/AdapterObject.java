/*
 * Immutable pairing of a network name with the Runnable that shows its ad; MediationManager hands
 * one to its callback.
 */
package com.fennera.manager;

/**
 * One network MediationManager picked for a placement: its name, and how it shows its ad.
 */
public final class AdapterObject {
    public final String name;
    public final Runnable shower;

    public AdapterObject(String name, Runnable shower) {
        this.name = name;
        this.shower = shower;
    }

    public String getName() {
        return name;
    }

    public void show() {
        // A null shower, which MediationManager passes for the server's own ad, makes show() do
        // nothing.
        if (shower != null) shower.run();
    }
}

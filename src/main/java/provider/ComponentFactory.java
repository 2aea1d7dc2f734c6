/*
 * Provider that builds one of two objects on each get() call, chosen by which constructor created
 * it. The constructor taking an app and a Context yields a fresh DataCollectionSettings. The
 * constructor taking a WorkOwner runs a new GuardedWork through the config's guard and returns its
 * result.
 */
package provider;

import android.content.Context;

import firebase.datacollection.DataCollectionSettings;

import events.Publisher;

import inject.Provider;

import scheduling.GuardedWork;
import scheduling.WorkConfig;
import scheduling.WorkOwner;

import java.util.Objects;

public final class ComponentFactory implements Provider {
    // Selects which of the two values get() builds
    public final int kind;
    public final Object source;
    public final Object context;

    public ComponentFactory(com.google.firebase.a_2 app, Context context) {
        this.kind = 0;
        this.source = app;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                com.google.firebase.a_2 app = (com.google.firebase.a_2) source;
                Context context = (Context) this.context;
                // Here source holds the app and context holds the Android Context; the Publisher
                // is looked up through app.d.
                return new DataCollectionSettings(context, app.c(), app.d.a(Publisher.class));
            // Only the constructors set kind, to 0 or 1, so this branch serves the WorkOwner form.
            default:
                WorkOwner owner = (WorkOwner) source;
                WorkConfig config = (WorkConfig) this.context;
                int value = WorkOwner.flags;
                // A null owner throws here, before the guarded work is created.
                Objects.requireNonNull(owner);
                return config.guard.runGuarded(new GuardedWork(config, owner));
        }
    }

    public ComponentFactory(WorkOwner owner, WorkConfig config) {
        this.kind = 1;
        this.source = owner;
        this.context = config;
    }
}

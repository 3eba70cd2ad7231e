// Stand-in for Firebase A/B Testing's component registrar: makes the AbtComponent for an app.
package com.google.firebase.abt.component;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;

import java.util.Collections;
import java.util.List;

public class AbtRegistrar implements ComponentRegistrar {

    /** Builds the component from the app's container. */
    public static AbtComponent a(ComponentContainer container) {
        return new AbtComponent(container.get(Context.class));
    }

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.builder(AbtComponent.class)
                .add(Dependency.required(Context.class))
                .factory(AbtRegistrar::a)
                .build());
    }
}

/*
 * Empty marker class that declares no members and holds no state.
 */
package com.app.chasquido;

public final class ChasquidoApp_ComponentTreeDeps {
}

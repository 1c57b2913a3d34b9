/*
 * Fieldless marker type; receivers react to its type, not to any data.
 */
package com.vs.happykey.event;

public class StartCheckEvent {
}

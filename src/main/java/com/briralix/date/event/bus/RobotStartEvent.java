package com.briralix.date.event.bus;

/**
 * Asks the home screen to start the robot chat.
 */
public class RobotStartEvent {
}

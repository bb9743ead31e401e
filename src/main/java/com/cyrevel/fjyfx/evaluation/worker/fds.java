/*
 * Declares an empty public class fds that has no members.
 */
package com.cyrevel.fjyfx.evaluation.worker;

public class fds {}

package ralnolia;

/** STUB (issue 4 replaces it). */
public class Group extends Element {
}

/*
 * Keeps objects in a doubly linked chain of Link nodes with a movable cursor: add appends at the
 * tail, the goTo methods place the cursor, getCurrent reads it and removeCurrent unlinks it, with
 * first, last and length kept in step.
 */
package eam.saen.util;

import java.io.Serializable;

/*
 * A simple, serializable linked list.
 *
 * Please note that we haven't defined:
 *  - get(int n) - use goTo(n) and getCurrent()
 *  - size() - use length()
 */
public class SimpleLinkedList implements Serializable{
	protected Link first = null;
	protected Link current = null;
	protected Link last = null;
	protected int length = 0;

	public void add(Object o){
		if(first == null){
			first = new Link(o);
			last = first;
		}else{
			// The new link points back to the old tail so removeCurrent can later relink both
			// neighbours.
			last.next = new Link(o, last);
			last = last.next;
		}
		length++;
	}

	public void removeCurrent(){
		if(current == null){
			return;
		}else if(current.prev == null){
			first = current.next;
		}else{
			current.prev.next = current.next;
		}
		if(current.next == null){
			last = current.prev;
		}else{
			current.next.prev = current.prev;
		}
		length--;
	}

	public void goToFirst(){
		current = first;
	}

	public void goToLast(){
		current = last;
	}

	public void goToNext(){
		if(current != null){
			current = current.next;
		}
	}

	public void goTo(int n){
		current = first;
		// Steps n links from first, so goTo(2) lands on the third element; an n past the end
		// leaves current null.
		for(; (n--) > 0 && current != null; current = current.next){
		}
	}

	public Object getCurrent(){
		// The cursor starts null, so a goTo call is needed first or this throws
		// NullPointerException.
		return current.hold;
	}

	public boolean hasMoreElements(){
		// True only when a link follows the cursor, so it is already false on the last element.
		if(current == null || current.next == null){
			return false;
		}
		return true;
	}

	public int length(){
		return length;
	}

	protected class Link implements Serializable{
		Object hold;
		Link next = null;
		Link prev = null;

		public Link(Object o){
			hold = o;
		}
		public Link(Object o, Link p){
			hold = o;
			prev = p;
		}
		public Link(Object o, Link p, Link n){
			hold = o;
			prev = p;
			next = n;
		}
	}
}

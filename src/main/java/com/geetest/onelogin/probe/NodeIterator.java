package com.geetest.onelogin.probe;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class NodeIterator implements Iterator<Node> {

    public Node head;
    public Node cursor;

    public NodeIterator() {
        head = new Node("root");
        cursor = head;
    }

    public void append(Node node) {
        Node n = head;
        if (n != null) {
            while (n.next != null) {
                n = n.next;
            }
            n.next = node;
        } else {
            head = node;
        }
    }

    @Override
    public boolean hasNext() {
        return cursor != null && cursor.next != null;
    }

    @Override
    public Node next() {
        if (cursor == null || cursor.next == null) {
            throw new NoSuchElementException();
        }
        cursor = cursor.next;
        return cursor;
    }

    public void rewind() {
        cursor = head;
    }
}

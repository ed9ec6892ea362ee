/*
 * A minimal growable list whose backing array is null or exactly size long, so each add, insert or
 * removal copies into a new array.
 */
package src;

public class Vector {
	Object[] elements=null;
	int length=0;
	public Vector(){}
	public int size(){
		return length;
	}
	public Object elementAt(int t){
		// Indexes at or past the size give null instead of throwing.
		return  t >= length ? null : elements[t];
	}
	public void addElement(Object obj) {
		length++;
		Object[] copy = new Object[length];
		if (elements != null) {
			System.arraycopy(elements, 0, copy, 0, elements.length);
		}
		elements=copy;
		elements[length-1] = obj;
	}
	
	public void insertElementAt(Object obj, int index) {
		length++;
		Object[] copy = new Object[length];
		if (elements != null) {
			System.arraycopy(elements, 0, copy, 0, elements.length);
		}
		elements=copy;
		// Walks from the end down to index so each entry moves right before it is overwritten;
		// index may equal the old size to append.
		for (int i = length-1; i >index; i--) {
			 elements[i] = elements[i-1];
		}
		elements[index] = obj;
	}
	
	public void setElementAt(Object obj,int index){
		elements[index]=obj;
	}
	public void removeElementAt(int index) {
		for (int i = index; i < length - 1; i++) {
			elements[i] = elements[i + 1];
		}
		length--;
		Object[] copy = new Object[length];
		System.arraycopy(elements, 0, copy, 0, length);
		elements=copy;
	}
	public void removeAllElements(){
		elements=null;
		length=0;
	}
}

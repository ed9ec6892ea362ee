package src;

/**
 * The array is resized to match the size on every add, insert or remove, so each of these copies
 * every element.
 */
public class Vector {
	Object[] boject=null;
	int length=0;
	public Vector(){}
	public int size(){
		return length;
	}
	/**
	 * An index at or past the size gives null; a negative index throws.
	 */
	public Object elementAt(int t){
		return  t >= length ? null : boject[t];
	}
	public void addElement(Object obj) {
		length++;
		Object[] temp_vector = new Object[length];
		if (boject != null) {
			System.arraycopy(boject, 0, temp_vector, 0, boject.length);
		}
		boject=temp_vector;
		boject[length-1] = obj;
	}
	
	/**
	 * index may run from 0 to the old size, and the old size appends.
	 */
	public void insertElementAt(Object obj, int index) {
		length++;
		Object[] temp_vector = new Object[length];
		if (boject != null) {
			System.arraycopy(boject, 0, temp_vector, 0, boject.length);
		}
		boject=temp_vector;
		for (int i = length-1; i >index; i--) {
			 boject[i] = boject[i-1];
		}
		boject[index] = obj;
	}
	
	public void setElementAt(Object obj,int index){
		boject[index]=obj;
	}
	public void removeElementAt(int index) {
		for (int i = index; i < length - 1; i++) {
			boject[i] = boject[i + 1];
		}
		length--;
		Object[] temp_vector = new Object[length];
		System.arraycopy(boject, 0, temp_vector, 0, length);
		boject=temp_vector;
	}
	public void removeAllElements(){
		boject=null;
		length=0;
	}
}

package com.zaldator.keepnote;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;

public class DataStorageFile {
    private Context context;
    private String filename;
    private FileOutputStream fos;
    private FileInputStream fin;
    private File file;
    private File rootfolder;

    public DataStorageFile(Context context, String filename){
        this.context = context;
        this.filename = filename;
    }
    public DataStorageFile(Context context){
        this.context = context;
    }
    public void setFilename(String filename){
        this.filename = filename;
    }

    /**
     writeFilePrivateExternalAsBytes(String folder, byte[] bytes)
     Method writes byte array to a folder in the apps external filesystem.
     @param folder pass the folder name that you want to store.
     @param bytes pass the array of bytes you want to store.
     @return
     Return 1 to indicate a success
     Return -1 to indicate a failure
     */

    public int writeFilePrivateExternalAsBytes(String folder, byte[] bytes) {
        rootfolder = context.getExternalFilesDir(folder);
        file = new File(rootfolder, filename);
        return writeFile(file, bytes);
    }
    public int writeFilePrivateExternalAsBytes(String folder, String filename, byte[] bytes) {
        rootfolder = context.getExternalFilesDir(folder);
        file = new File(rootfolder, filename);
        return writeFile(file, bytes);
    }


    /**
     writeFilePublicExternalAsBytes(String public_folder, byte[] bytes)
     Method writes byte array to the apps extneral filesystem, in a public folder.
     @param public_folder pass one of the following content types:-
     Environment.DIRECTORY_ALARMS ; Environment.DIRECTORY_DOWNLOADS ; Environment.DIRECTORY_MUSIC ; Environment.DIRECTORY_PICTURES ; Environment.DIRECTORY_RINGTONES
     @param bytes pass the array of bytes you want to store.

     @return
     Return 1 to indicate a success
     Return -1 to indicate a failure
     */

    public int writeFilePublicExternalAsBytes(String public_folder, byte[] bytes) {
        rootfolder = Environment.getExternalStoragePublicDirectory(public_folder);
        file = new File(rootfolder, filename);
        return writeFile(file, bytes);
    }


    /**
         readFilePrivateExternalAsString(String folder, String filename)
     Method reads from the apps external filesystem, in a private folder
     @param folder pass the folder name.
     @param filename pass the filename.

     @return
     Return the file contents as a string
     Return null to indicate a failure
     */

    public String readFilePrivateExternalAsString(String folder, String filename) {
        rootfolder = context.getExternalFilesDir(folder);
        file = new File(rootfolder, filename);
        return readFileAsString(file);
    }

    /**
     readFilePrivateExternalAsFile(String folder, String filename)
     Method retrieves the file from apps external filesystem, in a private folder
     @param folder pass the folder name.
     @param filename pass the filename.

     @return
     Return the File object
     */

    public File readFilePrivateExternalAsFile(String folder, String filename) {
        rootfolder = context.getExternalFilesDir(folder);
        file = new File(rootfolder, filename);
        return file;
    }

    /**
     readFilePublicExternalAsString(String public_folder, String filename)
     Method reads from the apps external filesystem, in a public folder
     @param public_folder pass one of the following content types:-
     Environment.DIRECTORY_ALARMS ; Environment.DIRECTORY_DOWNLOADS ; Environment.DIRECTORY_MUSIC ; Environment.DIRECTORY_PICTURES ; Environment.DIRECTORY_RINGTONES
     @param filename pass the filename.

     @return
     Return the file contents as a string
     Return null to indicate a failure
     */
    public String readFilePublicExternalAsString(String public_folder, String filename) {
        rootfolder = Environment.getExternalStoragePublicDirectory(public_folder);
        file = new File(rootfolder, filename);
        return readFileAsString(file);
    }


    public int writeFile(File file, byte[] bytes){
        try {
            // The stream is kept in a field, and close() in the finally block runs after the
            // return value is chosen, so a failed close turns a successful write into -1.
            fos = new FileOutputStream(file);
            fos.write(bytes);
            return 1;
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                // If the FileOutputStream constructor throws, fos is null here, or still holds the
                // stream from an earlier call; the catch below then returns -1 instead of the
                // earlier -1.
                fos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                return -1;
            }
        }
    }
    public int writeClass(String folder, String filename, Object object){
            rootfolder = context.getExternalFilesDir(folder);
            file = new File(rootfolder, filename);

            ObjectOutputStream oos = null;
            try {
                fos = new FileOutputStream(file);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(object);
                return 1;
            } catch (Exception e) {
                Toast.makeText(context,"wrong",Toast.LENGTH_LONG).show();

            } finally {
                try {
                    // The streams are closed with the ObjectOutputStream first, which flushes its
                    // buffer into fos before fos itself is closed.
                    if (oos != null) oos.close();
                    fos.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return -1;
                }
            }
            // This line is reached only when the write threw, after the Toast has shown; a
            // successful write returns 1 from inside the try.
            return -1;
    }

    public String readFileAsString(File file) {
        try {
            fin = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(fin, StandardCharsets.UTF_8);
            StringBuffer sb = new StringBuffer();
            int ch;
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                fin.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Reads one NoteData from the app's private external folder, showing a Toast and returning
     * null when the file is absent, unreadable or holds another type.
     */
    public NoteData readClass(String folder, String filename) {
        rootfolder = context.getExternalFilesDir(folder);
        file = new File(rootfolder, filename);
        // create a filestream variable
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            // initialize the file stream
            fis = new FileInputStream(file);
            // initialize the objectinput stream
            ois = new ObjectInputStream(fis);
            // call the readobject() method
            return (NoteData) ois.readObject();
        } catch (Exception e) {
            Toast.makeText(context,"wrong",Toast.LENGTH_LONG).show();
        } finally {
            try {
                // If opening the file failed, fis is still null here, the close throws, and the
                // catch returns null.
                if (ois != null) ois.close();
                fis.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }


    /**
     * Files are named "note" plus a number, so filenumber 3 deletes "note3"; the result is false
     * when no such file existed.
     */
    public boolean deleteClass(String folder, int filenumber) {

        rootfolder = context.getExternalFilesDir(folder);
        file = new File(rootfolder, "note"+filenumber);
        return file.delete();
    }

    public File[] getListOfFileNames(String folder) {

        rootfolder = context.getExternalFilesDir(folder);
        // An empty child name resolves to the folder itself, so listFiles() lists the folder's own
        // entries, or returns null if the folder is missing.
        file = new File(rootfolder, "");
        return file.listFiles();
    }

    /**
     * Returns one slot per file in the folder, ordered by the note number in the file name; a file
     * that fails to deserialize leaves a null slot at its index, so callers must handle null entries.
     */
    public NoteData[] readClasses(String folder) {

            File[] listOfFiles = getListOfFileNames(folder);
            Arrays.sort(listOfFiles, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Integer.compare(Integer.parseInt(a.getName().substring(4)), Integer.parseInt(b.getName().substring(4)));
                }
            });
            // length of array
            NoteData listOfNotes[] = new NoteData[listOfFiles.length];
            // create a filestream variable
            FileInputStream fis = null;
            ObjectInputStream ois = null;

            // An empty folder gives null rather than a zero-length array.
            if (listOfFiles.length > 0) {
                for (int i = 0; i < listOfFiles.length; i++) {

                    try {
                        // initialize the file stream
                        fis = new FileInputStream(listOfFiles[i]);

                        // initialize the objectinput stream
                        ois = new ObjectInputStream(fis);

                        // call the readobject() method
                        listOfNotes[i] = (NoteData) ois.readObject();
                    } catch (Exception e) {
                        Toast.makeText(context,"wrong",Toast.LENGTH_LONG).show();
                    } finally {
                        try {
                            // ois and fis keep their values from the previous iteration, so if
                            // opening this file fails, the earlier streams are closed again.
                            if (ois != null) ois.close();
                            fis.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                }  // end for

            } // end of length check
            else {

                listOfNotes = null;
            } // end else
        return listOfNotes; // return array

    } // end function
}

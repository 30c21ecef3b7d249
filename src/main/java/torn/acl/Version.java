package torn.acl;

/**
 * Object for controlling of the library version.
 */
public final class Version{

   private static final String librarySpecification;
   private static final String libraryBuildNumber;
   
   // Prints library specification version and build number.
   static{
      // Both version values come from the package manifest and are null when it has none.
      Package packge =  Package.getPackage("torn.acl");
      librarySpecification = packge.getSpecificationVersion();
      libraryBuildNumber = packge.getImplementationVersion();
      // Runs once, when this class is first loaded.
      System.out.println(packge.getSpecificationTitle()+" version "+librarySpecification+"/"+libraryBuildNumber);
   }
   /**
    * Compares the given build number to the build number of the library.
    * Returns true only if the library build number is at least the given
    * build number.
    */
   public static boolean isCompatibleWith(int requiredBuildNumber){
      try{
         // A null or non-numeric build number makes parseInt throw NumberFormatException, and the
         // method then returns false. Example: a build of "120" with 100 required gives true.
         if(Integer.parseInt(libraryBuildNumber)>=requiredBuildNumber){
            return true;
         }else{
            return false;
         }
      }catch(NumberFormatException e){
         System.out.println("library build number currupt");
         return false;
      }
      catch(IndexOutOfBoundsException e){
         System.out.println("library specification currupt");
         return false;
      }
   }
   /**
    * Returns library build number
    */
   public static String getLibraryBuildNumber(){
      return libraryBuildNumber;
   }
   /**
    * Returns library specification
    */
   public static String getLibrarySpecification(){
      return librarySpecification;
   }


}
